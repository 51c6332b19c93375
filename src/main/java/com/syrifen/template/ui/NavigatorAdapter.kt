/*
 * Builds one tab view per title for the indicator. Titles, selected icons and normal icons come
 * from MainActivity's three lists, read at the same index, so those lists must be equally long.
 * Each tab starts in its normal look, and the indicator then calls onSelected and onDeselected as
 * the page changes. A tap sets the activity's ViewPager2 page.
 */
package com.syrifen.template.ui

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrifen.template.R
import kotlinx.android.synthetic.main.activity_main.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** MainActivity's bottom tabs: icon and title of each page; a tap selects the page. */
class NavigatorAdapter(private val activity: MainActivity) : CommonNavigatorAdapter() {

    override fun getCount() = activity.mTitleList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = TabView(context, index)

    private inner class TabView(context: Context, index: Int) : LinearLayout(context), IPagerTitleView {
        private val icon = ImageView(context)
        private val title = TextView(context)

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // Converts 24 dp to pixels; at density 2.5 the icon is 60 px square.
            val size = (24 * resources.displayMetrics.density).toInt()
            addView(icon, LayoutParams(size, size))
            addView(title)
            title.setText(activity.mTitleList[index])
            title.textSize = 12f
            // Starts every tab unselected. Here count is the adapter's count, which is the number
            // of tabs.
            onDeselected(index, count)
            // The index is captured per tab, so each view always selects its own page.
            setOnClickListener { activity.mViewPager2.currentItem = index }
        }

        override fun onSelected(index: Int, totalCount: Int) = show(activity.mTabSelect[index], R.color.theme)

        override fun onDeselected(index: Int, totalCount: Int) = show(activity.mTabNormal[index], R.color.text_color_333333)

        private fun show(iconRes: Int, colorRes: Int) {
            icon.setImageResource(iconRes)
            title.setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }
}
