/*
 * Hosts three tab pages in a ViewPager2 and drives a MagicIndicator tab bar from it. initView
 * builds the fragment list and adapter, attaches a CommonNavigator to the indicator, then binds
 * indicator and pager with ViewPager2Helper. A later intent switches page through its "index"
 * extra.
 */
package com.syrifen.template.ui

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.syrifen.template.R
import com.syrifen.template.ui.active.ActiveFragment
import com.syrifen.template.ui.playground.PlayGroundFragment
import com.template.common.base.BaseActivity
import com.template.common.base.BaseFragment
import com.template.common.utils.ViewPager2Helper
import com.template.user.fragment.MineFragment

import kotlinx.android.synthetic.main.activity_main.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
    }

    /**
     * Three parallel lists, one entry per tab in the same order as mFragmentList: home, active,
     * mine.
     */
    val mTitleList = listOf<Int>(R.string.tab_home,R.string.tab_active,R.string.tab_mine)
    val mTabNormal = listOf<Int>(R.drawable.ic_home_default,R.drawable.ic_active_default,R.drawable.ic_me_default)
    val mTabSelect = listOf<Int>(R.drawable.ic_home_selected,R.drawable.ic_active_selected,R.drawable.ic_me_selected)

    private lateinit var mAdapter:FragmentStateAdapter
    private lateinit var mFragmentList:ArrayList<BaseFragment>
    override fun initView() {
        // The adapter reads mFragmentList only when ViewPager2 queries it, so creating it before
        // the list is assigned works as long as the list is set before the adapter is attached.
        mAdapter = object :FragmentStateAdapter(this){
            override fun getItemCount(): Int  = mFragmentList.size

            // Returns the prebuilt instance for each position rather than creating a new fragment.
            override fun createFragment(position: Int): Fragment  = mFragmentList[position]
        }
        mFragmentList = arrayListOf(PlayGroundFragment.getInstance(),ActiveFragment.getInstance(),MineFragment())
        mViewPager2.adapter = mAdapter
        // Swiping is off, so pages change only through the tab bar or onNewIntent.
        mViewPager2.isUserInputEnabled = false

        mMagicIndicator.setBackgroundColor(ContextCompat.getColor(this,R.color.white))

        val commonNavigator = CommonNavigator(this)
        // Adjust mode makes the tabs share the navigator width instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = NavigatorAdapter(this)

        mMagicIndicator.navigator = commonNavigator
        ViewPager2Helper.bind(mMagicIndicator,mViewPager2)
    }

    override fun initLiveDataBus() {
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or absent extra both give 0, the first tab; an extra of 2 opens the third
        // page.
        val index = intent?.getIntExtra("index",0)?:0
        mViewPager2.setCurrentItem(index)
    }
}
