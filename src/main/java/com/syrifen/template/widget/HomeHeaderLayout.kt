/*
 * Lays out a 180 dp Banner above a 40 dp tip line in a vertical LinearLayout. The host feeds in
 * images and tip titles, registers listeners, and must call onStart and onStop in step with its
 * own lifecycle. onStart resumes autoplay and the tip rotation; onStop halts both. The rotation
 * runnable, the tap handler and setTipsData all share tips and tipIndex.
 */
package com.syrifen.template.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.viewpager.widget.ViewPager
import com.syrifen.template.R
import com.syrifen.template.util.HomeBannerImageLoader
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

/**
 * The home page's header: a banner of images and a line that rolls through the tip titles.
 * When the banner turns to a page it reports that image's colour for the title bar.
 */
class HomeHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val banner = Banner(context)
    private val tvTips = TextView(context)
    private var tips: List<String> = emptyList()
    private var tipIndex = 0
    private var onTipsListener: ((Int) -> Unit)? = null
    private var onStatusBarColorChanged: ((Int) -> Unit)? = null

    /**
     * Advances one tip every ROLL_DELAY and wraps around: with three tips, index 2 becomes (2 + 1)
     * % 3 = 0. It reposts itself even when tips is empty, so it keeps ticking until onStop removes
     * it.
     */
    private val rollTips = object : Runnable {
        override fun run() {
            if (tips.isNotEmpty()) {
                tipIndex = (tipIndex + 1) % tips.size
                tvTips.text = tips[tipIndex]
            }
            postDelayed(this, ROLL_DELAY)
        }
    }

    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, (180 * density).toInt()))
        addView(tvTips, LayoutParams(LayoutParams.MATCH_PARENT, (40 * density).toInt()))
        tvTips.gravity = Gravity.CENTER_VERTICAL
        tvTips.setPadding((16 * density).toInt(), 0, 0, 0)
        tvTips.setTextColor(ContextCompat.getColor(context, R.color.text_color_333333))
        // Does nothing while tips is empty, so the listener is never given an index for a tip that
        // isn't there.
        tvTips.setOnClickListener { if (tips.isNotEmpty()) onTipsListener?.invoke(tipIndex) }
        banner.setImageLoader(HomeBannerImageLoader(true))
        banner.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Finds the page's ImageView by its position tag. If that view is missing or its
                // image has not loaded yet, no colour is reported for this page.
                val image = banner.findViewWithTag<ImageView>(position)?.drawable ?: return
                // Scaling the drawable into a 1x1 bitmap gives a single pixel whose ARGB value
                // stands in for the whole image.
                onStatusBarColorChanged?.invoke(image.toBitmap(1, 1).getPixel(0, 0))
            }
        })
    }

    fun setImages(images: List<String>) {
        banner.setImages(images)
        banner.start()
    }

    /**
     * Resets to the first title so an old index cannot run past the end of a shorter new list. An
     * empty list clears the text.
     */
    fun setTipsData(titles: List<String>) {
        tips = titles
        tipIndex = 0
        tvTips.text = titles.firstOrNull() ?: ""
    }

    fun setOnBannerListener(listener: OnBannerListener) {
        banner.setOnBannerListener(listener)
    }

    /** The listener gets the position of the tip shown when it is tapped. */
    fun setOnTipsListener(listener: (Int) -> Unit) {
        onTipsListener = listener
    }

    fun setOnStatusBarColorChanged(listener: (Int) -> Unit) {
        onStatusBarColorChanged = listener
    }

    fun onStart() {
        banner.startAutoPlay()
        // Removing first stops a repeated onStart from queuing a second loop, which would roll the
        // tips twice as often.
        removeCallbacks(rollTips)
        postDelayed(rollTips, ROLL_DELAY)
    }

    fun onStop() {
        banner.stopAutoPlay()
        removeCallbacks(rollTips)
    }

    private companion object {
        const val ROLL_DELAY = 3000L
    }
}
