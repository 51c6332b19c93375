/*
 * Shows one venue's details. loadData fetches the record for businessId, fills an image banner and
 * the text fields, and stores the venue's phone number. initView makes the banner square and hides
 * the title bar. The scroll listener then fades the title bar in as the banner scrolls up. onStart
 * and onStop run banner autoplay only while the page is visible. The booking button sends
 * logged-out users to login; otherwise it opens the dialer with the stored number, so it does
 * nothing until loaded data supplies a telephone value.
 */
package com.syrifen.template.ui.playground

import android.content.Intent
import android.net.Uri
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.syrifen.template.R
import com.syrifen.template.util.HomeBannerImageLoader
import com.template.common.base.BaseActivity
import com.template.common.net.RetrofitManager
import com.template.common.utils.ScreenUtil
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.activity_playground_detail.*

class PlayGroundDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_playground_detail

    // @JvmField makes this a plain public field, so the injector can assign it directly.
    @JvmField
    var businessId: String? = null

    // Set only in loadData's callback; while null or empty, the booking button does nothing for
    // logged-in users.
    private var phoneNum: String? = null

    override fun onStart() {
        super.onStart()
        banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        banner.stopAutoPlay()
    }

    override fun initView() {
        // Each child background starts at alpha 0, so the banner shows through the title bar
        // before any scrolling.
        titleBar.children.forEach {
            it.background.alpha = 0
        }
        titleBar.centerTextView.alpha = 0f
        val width = ScreenUtil.getScreenWidth(this)
        // The height equals the screen width, so the banner is square: 1080 px wide gives 1080 px
        // tall.
        ScreenUtil.setViewHeight(banner, width)

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(HomeBannerImageLoader(false))
        // Milliseconds between automatic slide changes.
        banner.setDelayTime(40000)
    }

    override fun loadData() {
        super.loadData()

        // businessId must be set by this point; the !! throws if it is null.
        RetrofitManager.loadPlayGroundDetail(businessId!!) {
            // Image paths in the response are relative, so each gets a fixed base URL prefix
            // before the banner loads it.
            val images: List<String> =
                it.detailed.imgs.map { imgUrl -> "http://api.playground.example/" + imgUrl }
            banner.setImages(images)
            banner.start()
            // Only the first record is used; an empty list throws IndexOutOfBoundsException.
            val data = it.data[0]
            titleBar.centerTextView.text = data.name
            tvTitle.text = data.name
            // Only the text before the first '.' is shown, so "120.50" displays as 120 and "80"
            // displays unchanged.
            tvPrice.text = "价格：¥${data.price.split(".")[0]}"
            tvAddress.text = data.address

            // Each detail line is a label plus the field's value, with fallback text when the
            // field is null or empty; the same pattern runs through the following fields.
            tvFloorBoard.text = "地板：${
            if (it.detailed.floor_board.isNullOrEmpty()) "暂无信息" else it.detailed.floor_board
            }"

            tvLamplight.text = "灯光：${
            if (it.detailed.lamplight.isNullOrEmpty()) "暂无信息" else it.detailed.lamplight
            }"

            tvRestingArea.text = "休息区：${
            if (it.detailed.resting_area.isNullOrEmpty()) "暂无信息" else it.detailed.resting_area
            }"

            tvVenueSale.text = "场馆卖品：${
            if (it.detailed.venue_sale.isNullOrEmpty()) "暂无具体信息" else it.detailed.venue_sale
            }"

            tvEquipmentRental.text = "器材租赁：${
            if (it.detailed.equipment_rental.isNullOrEmpty()) "暂无具体信息" else it.detailed.equipment_rental
            }"

            tvBathFacilities.text = "淋浴设施：${
            if (it.detailed.bath_facilities.isNullOrEmpty()) "暂无具体信息" else it.detailed.bath_facilities
            }"

            tvInvoice.text = "发票：${
            if (it.detailed.invoice.isNullOrEmpty()) "暂不提供发票" else it.detailed.invoice
            }"
            tvPark.text = "停车场：${if (it.detailed.park.isNullOrEmpty()) "暂无具体信息" else it.detailed.park}"

            tvMoreServices.text = "更多服务：${
            if (it.detailed.more_services.isNullOrEmpty()) "更多服务陆续开放" else it.detailed.more_services
            }"

            tvSubway.text = "交通指南：${
            if (it.detailed.bus_pass.isNullOrEmpty()) "暂无具体信息" else it.detailed.bus_pass
            }"

            // Kept for the booking button and may be null.
            phoneNum = it.detailed.telephone
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }

        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val location = IntArray(2)
            // The banner's top y in window coordinates turns negative once it scrolls above the
            // window top.
            banner.getLocationInWindow(location)

            if (location[1] >= 0) {
                // Banner has not scrolled off screen: keep the title bar transparent
                titleBar.children.forEach {
                    it.background.alpha = 0
                }
                titleBar.centerTextView.alpha = 0f
                return@OnScrollChangeListener
            }

            // Fade the title bar in as the banner scrolls under it
            val absLocation = Math.abs(location[1])
            // Integer math: |y|*255/(bannerHeight-titleBarHeight), capped at 255. The bar is
            // opaque once the scroll reaches the banner height minus the bar height. With a 1080
            // banner, 120 bar and y = -480, this gives 480*255/960 = 127.
            val alpha = (if (absLocation * 255 / (banner.measuredHeight - titleBar.measuredHeight) < 255) absLocation * 255 / (banner.measuredHeight - titleBar.measuredHeight) else 255)

            titleBar.children.forEach {
                it.background.alpha = alpha
            }
            // Maps the 0..255 background alpha onto the 0..1 scale used for view alpha.
            titleBar.centerTextView.alpha = alpha / 255f
        })

        tvYuDing.setOnClickListener {
            // The login check comes first, so logged-out users are redirected even when a number
            // is loaded.
            if (UserManager.mUser == null) {
                ARouterUtil.toLoginActivity()
                return@setOnClickListener
            }
            if (phoneNum.isNullOrEmpty()) return@setOnClickListener
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phoneNum")
            intent.data = data
            startActivity(intent)
        }
    }
}
