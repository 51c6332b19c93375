/*
 * Checks the entered phone number and password against the user stored in the local database. On a
 * match it makes that user current in UserManager, saves the id for the next start and posts on
 * the login_success key, then closes.
 */
package com.template.user.activity

import android.widget.Button
import android.widget.EditText
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.SPUtils
import com.template.user.R
import com.template.user.manager.UserManager
import com.template.user.utils.SPKeys
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/** Login with phone number and password; route ARouterUtil.LOGIN_ACTIVITY. */
class LoginActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView() {
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
        findViewById<Button>(R.id.btnLogin).setOnClickListener { login() }
    }

    private fun login() {
        // Only the phone number is trimmed; the password is compared exactly as typed.
        val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        val password = findViewById<EditText>(R.id.etPassword).text.toString()
        if (phone.isEmpty() || password.isEmpty()) {
            ToastUtils.s(this, "请输入手机号和密码")
            return
        }
        val user = DBDataManager.getUserDataByPhoneNumber(phone)
        if (user == null || user.password != password) {
            ToastUtils.s(this, "手机号或密码错误")
            return
        }
        UserManager.mUser = user
        // UserManager.init reads this id back on a later start; the id must be non-null here or
        // the call throws.
        SPUtils.putLong(this, SPKeys.getUserInfoKey(this), user.id!!)
        // postValue delivers later on the main thread, so observers such as MineFragment redraw
        // after this screen closes.
        LiveDataBus.get().with("login_success", Boolean::class.java).postValue(true)
        ToastUtils.s(this, "登录成功")
        finish()
    }
}
