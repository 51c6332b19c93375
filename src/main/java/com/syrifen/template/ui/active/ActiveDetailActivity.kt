/*
 * Shows one sports activity passed in through the intent and lets the signed-in user enroll in it
 * or cancel, keeping each enrollment as a local like record of type "active". initView fills the
 * texts, images and colored tag chips from sportActive, then initLikeData looks for a stored
 * record for this activity and sets the join button from it. The join handler either inserts or
 * deletes that record after a short loading delay, and broadcasts the changed activity on
 * "join_active". A "login_success" event reruns the lookup so the button matches the newly
 * signed-in user.
 */
package com.syrifen.template.ui.active

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.syrifen.template.R
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.db.Like
import com.template.common.data.net.SportActive
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.image.GlideImageLoader
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * Description: 活动详情
 */
@Route(path = "/app/ActiveDetailActivity")
class ActiveDetailActivity : BaseActivity() {

    // Filled from the "sportActive" intent extra by ActiveDetailActivity$$ARouter$$Autowired
    @JvmField
    var sportActive: SportActive? = null

    /**
     * The stored enrollment record for this activity and user, or null when not enrolled; the join
     * button's state and the branch its handler takes both follow it.
     */
    private var like: Like? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_active_detail
    }

    override fun initView() {
        // Nothing is filled in when no activity was passed, but initLikeData below still runs.
        sportActive?.run {
            findViewById<TextView>(R.id.tvStartTime).text = start_time
            findViewById<TextView>(R.id.tvClubName).text = club_name
            findViewById<TextView>(R.id.tvAddress).text = address
            findViewById<TextView>(R.id.tvInfo).text = content
            findViewById<TextView>(R.id.tvUserName).text = "${user_name}(组织者)"
            findViewById<TextView>(R.id.tvPersonCount).text = "报名人数：${count_person}"
            GlideImageLoader.create(findViewById<ImageView>(R.id.ivType)).loadImage(icon_url, R.drawable.ic_avatar_default)
            GlideImageLoader.create(findViewById<ImageView>(R.id.ivClubIcon)).loadCirclePortrait(ext_club_url, R.drawable.ic_avatar_default)
            GlideImageLoader.create(findViewById<ImageView>(R.id.ivAvatar)).loadCirclePortrait(avatar, R.drawable.ic_avatar_default)
            // One chip per tag is appended to the flexbox in list order; an empty tag list leaves
            // the flexbox empty.
            tags.forEachIndexed { index, activeTag ->
                val textView = TextView(this@ActiveDetailActivity)
                textView.text = activeTag.name
                textView.setTextColor(ContextCompat.getColor(this@ActiveDetailActivity, R.color.white))
                textView.textSize = 11f
                textView.setPadding(16, 4, 16, 4)
                // Only chips after the first get a 16 px start margin, so the first chip sits
                // flush at the start of the row.
                if (index != 0) {
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.marginStart = 16
                    textView.layoutParams = layoutParams
                }
                // Colors are matched as exact lowercase hex strings without a leading '#'; any
                // other value, such as "00A40F", falls back to the green chip, the same as
                // "00a40f".
                when (activeTag.color) {
                    "00a40f" -> {
                        textView.background =
                            ContextCompat.getDrawable(
                                this@ActiveDetailActivity,
                                R.drawable.shape_solid_green_radius_32
                            )
                    }
                    "ff8f47" -> {
                        textView.background =
                            ContextCompat.getDrawable(
                                this@ActiveDetailActivity,
                                R.drawable.shape_solid_orange_radius_32
                            )
                    }
                    "5b73f2" -> {
                        textView.background =
                            ContextCompat.getDrawable(
                                this@ActiveDetailActivity,
                                R.drawable.shape_solid_blue_radius_32
                            )
                    }
                    else -> {
                        textView.background =
                            ContextCompat.getDrawable(
                                this@ActiveDetailActivity,
                                R.drawable.shape_solid_green_radius_32
                            )
                    }
                }
                findViewById<FlexboxLayout>(R.id.flTag).addView(textView)
            }
        }
        // Runs after the views are filled so the join button reflects any enrollment already
        // stored for the signed-in user.
        initLikeData()
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()
        // After a login, the record lookup is redone for the new user; the observer is tied to
        // this activity's lifecycle, so it receives the event only while the activity is started.
        LiveDataBus.get().with("login_success", Boolean::class.java).observe(this, {
            initLikeData()
        })
    }

    override fun setListener() {
        super.setListener()
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.leftImageButton.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvUserName).setOnClickListener {
            // Both the name tap and the join tap send a signed-out user to login instead of
            // acting.
            if (UserManager.mUser == null) {
                ARouterUtil.toLoginActivity()
                return@setOnClickListener
            }
            // A null or empty phone does nothing; sportActive must be set by now or the !! throws.
            if (TextUtils.isEmpty(sportActive!!.phone)) return@setOnClickListener
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            val data: Uri = Uri.parse("tel:${sportActive!!.phone}")
            intent.data = data
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvJoin).setOnClickListener {
            if (UserManager.mUser == null) {
                ARouterUtil.toLoginActivity()
                return@setOnClickListener
            }
            showDialogLoading()
            // Handler() binds to the current thread's looper, here the main thread, so the toggle
            // runs on the UI thread 1200 ms later while the loading dialog is shown.
            Handler().postDelayed({
                hideDialogLoading()
                if (like == null) {
                    // The status is set before serializing so the stored JSON records the activity
                    // as enrolled, with enroll_status "1".
                    sportActive!!.enroll_status = "1"
                    sportActive!!.enroll_status_name = "已报名"
                    // A null return counts as a failed insert, and the status is then rolled back
                    // below.
                    like = DBDataManager.insertLike(
                        UserManager.mUser!!.id!!,
                        Gson().toJson(sportActive),
                        "active",
                        System.currentTimeMillis()
                    )
                    if (like == null) {
                        sportActive!!.enroll_status = "0"
                        sportActive!!.enroll_status_name = "未报名"
                        ToastUtils.s(this, "报名失败")
                    } else {
                        findViewById<TextView>(R.id.tvJoin).isSelected = true
                        findViewById<TextView>(R.id.tvJoin).text = "已报名"
                        ToastUtils.s(this, "报名成功")
                        // Observers receive this same SportActive object with its new status.
                        LiveDataBus.get().with(
                            "join_active",
                            SportActive::class.java
                        ).postValue(sportActive)
                    }
                } else {
                    // The status is cleared first so the broadcast carries "0"; the delete itself
                    // uses the loaded record, not a fresh JSON copy.
                    sportActive!!.enroll_status = "0"
                    sportActive!!.enroll_status_name = "未报名"
                    val result = DBDataManager.deleteLike(like!!)
                    if (result) {
                        like = null
                        findViewById<TextView>(R.id.tvJoin).isSelected = false
                        findViewById<TextView>(R.id.tvJoin).text = "我要报名"
                        ToastUtils.s(this, "取消报名成功")
                        LiveDataBus.get().with(
                            "join_active",
                            SportActive::class.java
                        ).postValue(sportActive)
                    } else {
                        // A failed delete restores the enrolled status and leaves like set, so the
                        // next tap tries the delete again.
                        sportActive!!.enroll_status = "1"
                        sportActive!!.enroll_status_name = "已报名"
                        ToastUtils.s(this, "取消报名失败")
                    }
                }
            }, 1200)
        }
    }

    private fun initLikeData() {
        // When signed out, like and the button are left as they are.
        if (UserManager.mUser == null) return
        // The stored JSON is matched by the activity's quoted huodong_id, as the list does, since
        // its status and other server fields may have changed since the insert above.
        like =
            DBDataManager.loadLikeByType(UserManager.mUser!!.id, "active")
                .firstOrNull { it.likeId.contains("\"huodong_id\":\"" + sportActive?.huodong_id + "\"") }
        // The selected state and the label both follow like, the same pair the join handler
        // updates after each toggle.
        findViewById<TextView>(R.id.tvJoin).isSelected = like != null
        findViewById<TextView>(R.id.tvJoin).text = if (like == null) "我要报名" else "已报名"
    }
}
