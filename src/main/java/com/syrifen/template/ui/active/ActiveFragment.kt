/*
 * Hosts the activity screen, a tab strip over a ViewPager2 with one child page per string label.
 * The labels arrive asynchronously from RetrofitManager.load7Days, whose callback rebuilds the
 * tabs and the pager adapter together so that tab i and page i share the same string. Paging moves
 * the tab and selecting a tab moves the page, and only the selected tab shows the inflated custom
 * text view.
 */
package com.syrifen.template.ui.active

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import com.google.android.material.tabs.TabLayout
import com.template.common.adapter.FragmentViewPagerAdapter
import com.template.common.base.BaseFragment
import com.template.common.net.RetrofitManager
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * Description: 活动
 */
class ActiveFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_active
    }

    companion object {
        /**
         * Returns a new fragment on each call, with no arguments set.
         */
        fun getInstance(): ActiveFragment {
            return ActiveFragment()
        }
    }

    override fun initView(view: View) {
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "活动"
        // A swipe selects the matching tab; the tab callback this causes ends in onTabReselected,
        // because that tab already has its custom view.
        requireView().findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                requireView().findViewById<TabLayout>(R.id.tabLayout).selectTab(
                    requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)
                )
            }
        })
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Only a tab with no custom view is restyled and paged to; any other reselect,
                // including the echo from onPageSelected, does nothing.
                if (tab?.customView == null) {
                    val textView = View.inflate(
                        requireContext(),
                        R.layout.layout_custom_textview,
                        null
                    ) as TextView
                    textView.text = tab?.text
                    tab?.customView = textView
                    val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
                    viewPager.currentItem = tab!!.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Dropping the custom view returns the tab to its default look, so only the
                // selected tab shows layout_custom_textview.
                tab?.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = View.inflate(
                    requireContext(),
                    R.layout.layout_custom_textview,
                    null
                ) as TextView
                textView.text = tab?.text
                tab?.customView = textView
                val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
                // Setting currentItem fires onPageSelected, which selects this tab again and lands
                // in onTabReselected.
                viewPager.currentItem = tab!!.position
            }

        })
        RetrofitManager.load7Days {
            val fragments = ArrayList<Fragment>()
            // Old tabs are cleared before new ones are added, and fragments is a fresh list, so a
            // repeated load does not append duplicates.
            requireView().findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
            // Each label yields one child fragment and one tab at the same index; for example, the
            // third string gives page 2 and tab 2.
            it.forEach { string ->
                fragments.add(ActiveChildFragment.getInstance(string))
                val tab = requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                tab.text = string
                requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
            }
            requireView().findViewById<ViewPager2>(R.id.viewPager).adapter =
                FragmentViewPagerAdapter(this, fragments)
            // getTabAt(0) is null for an empty list, so the selection is skipped and the pager
            // gets an empty adapter.
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
        }
    }
}
