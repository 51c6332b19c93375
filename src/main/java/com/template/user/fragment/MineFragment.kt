/*
 * Shows the current user's nickname, or a login prompt when mUser is null, and passes taps to
 * ARouterUtil for user info and the "active" list. The nickname is redrawn when the view is built,
 * on every resume and whenever login_success is posted, so a login made on another screen shows up
 * here.
 */
package com.template.user.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.template.common.base.BaseFragment
import com.template.common.utils.LiveDataBus
import com.template.user.R
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil

/** 我的: the logged-in user's nickname, and the user's activities. */
class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView(view: View) {
        showUser()
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    private fun showUser() {
        requireView().findViewById<TextView>(R.id.tvNickname).text = UserManager.mUser?.nickname ?: "点击登录"
    }

    override fun initLiveDataBus() {
        // Tied to viewLifecycleOwner, so the observer ends with the view; the posted value is
        // ignored and only triggers a redraw.
        LiveDataBus.get().with("login_success", Boolean::class.java).observe(viewLifecycleOwner, Observer { showUser() })
    }

    override fun setListener() {
        requireView().findViewById<TextView>(R.id.tvNickname).setOnClickListener {
            ARouterUtil.toUserInfoActivity(requireContext())
        }
        requireView().findViewById<TextView>(R.id.tvMyActive).setOnClickListener {
            ARouterUtil.toLikeActiveActivity("active")
        }
    }
}
