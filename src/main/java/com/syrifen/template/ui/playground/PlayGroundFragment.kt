/*
 * Builds a tabbed category pager and wires the title bar's search field to open the search screen.
 * In a single loop over the titles from JsonDataManager, it creates one child fragment for each
 * title's category id and one tab. Fragment i therefore matches tab i, and the fragments go to a
 * ViewPager2 adapter. Two listeners keep the tab and page selection in step in both directions.
 * Only the selected tab carries an inflated TextView as its custom view; that view is dropped when
 * the tab loses selection.
 */
package com.syrifen.template.ui.playground

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.syrifen.template.R
import com.google.android.material.tabs.TabLayout
import com.template.common.adapter.FragmentViewPagerAdapter
import com.template.common.base.BaseFragment
import com.template.common.manager.JsonDataManager
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class PlayGroundFragment : BaseFragment() {
    companion object {
        fun getInstance(): PlayGroundFragment {
            return PlayGroundFragment()
        }
    }

    override fun initView(view: View) {
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.hint =
            getString(R.string.txt_search_hint)
        val titles = JsonDataManager.getPlayGroundTitles()
        val fragments = mutableListOf<Fragment>()
        // Clearing first means a repeated initView does not stack a second set of tabs on top of
        // the old ones.
        requireView().findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
        titles.forEach { s ->
            fragments.add(
                PlayGroundChildFragment.getInstance(
                    getCategoryByName(s)
                )
            )
            val tab = requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
            tab.text = s
            requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
        }
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter =
            FragmentViewPagerAdapter(this, fragments)
        // A page swipe selects the matching tab, which fires onTabSelected and sets currentItem
        // back to the same position; because the pager is already on that page, the round trip
        // stops there.
        requireView().findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                requireView().findViewById<TabLayout>(R.id.tabLayout)
                    .selectTab(requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(position))
            }
        })
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The styled title view exists only on the selected tab, since onTabUnselected
                    // sets it back to null.
                    tab?.customView = View.inflate(
                        requireContext(),
                        R.layout.layout_custom_textview,
                        null
                    ).apply {
                        this as TextView
                        this.text = tab?.text
                    }
                    // The non-null assertion throws if the callback ever delivers a null tab.
                    requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem =
                        tab?.position!!
                }

                // This rebuilds the view only when it is missing, so repeated taps on an already
                // styled tab do nothing.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (tab?.customView == null) {
                        tab?.customView = View.inflate(
                            requireContext(),
                            R.layout.layout_custom_textview,
                            null
                        ).apply {
                            this as TextView
                            this.text = tab?.text
                        }
                        requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem =
                            tab?.position!!
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView = null
                }
            })

        // addTab already selected the first tab before this listener was attached, so this call
        // arrives as a reselect; onTabReselected then sees no custom view and builds it.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
    }

    override fun setListener() {
        super.setListener()
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.setOnClickListener {
            ARouterUtil.toSearchActivity()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover
    }

    // Maps a tab title to its category id
    private fun getCategoryByName(name: String): Int {
        // Any title outside the four listed ones falls to category 1, the same id as the last
        // named title.
        return when (name) {
            "篮球" -> 13
            "网球" -> 12
            "足球" -> 11
            "羽毛球" -> 1
            else -> 1
        }
    }
}
