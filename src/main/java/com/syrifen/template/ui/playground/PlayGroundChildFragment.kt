/*
 * Lists venues for one category, or, in search mode, lists search results for a keyword sent on
 * the "to_search" LiveDataBus channel. getInstance packs the category, search and refresh flags
 * into the arguments. initArguments reads them back before initView applies the refresh and
 * load-more switches. loadData either requests a category page or reruns the current search, and
 * the results go to refreshData. Tapping a row opens the venue's detail page by businessId.
 */
package com.syrifen.template.ui.playground

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import com.syrifen.template.R
import com.syrifen.template.adapter.PlayGroundAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.PlayGround
import com.template.common.net.RetrofitManager
import com.template.common.utils.LiveDataBus
import com.template.user.utils.ARouterUtil

/**
 * description :场馆列表子fragment
 */
class PlayGroundChildFragment : BaseListFragment() {

    private var isSearch = false

    private var keyword: String? = null

    private var isEnableRefresh = true

    /**
     * 分类
     */
    private var category = 1

    override fun initArguments() {
        super.initArguments()
        // Arguments must be set, as getInstance does, or the !! throws. The default of 1 applies
        // only when the key is absent.
        category = arguments!!.getInt("category", 1)
        isSearch = arguments!!.getBoolean("isSearch")
        // An absent key yields false here, unlike getInstance's default of true.
        isEnableRefresh = arguments!!.getBoolean("isEnableRefresh")
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return PlayGroundAdapter(this.requireContext())
    }

    override fun onItemClick(view: View, position: Int) {
        val item = adapter.datas[position] as PlayGround
        ARouterUtil.toPlayGroundDetailActivity(item.businessId)
    }

    override fun onItemChildClick(view: View, position: Int) {}

    override fun initView(view: View) {
        super.initView(view)
        // The same flag gates both pull-to-refresh and load-more, so a search list built with
        // false shows only the first page.
        refreshLayout?.setEnableRefresh(isEnableRefresh)
        refreshLayout?.setEnableLoadMore(isEnableRefresh)
        recyclerView?.addDivider(requireContext(), R.drawable.shape_divider_1dp)
    }

    override fun loadData() {
        super.loadData()
        // In search mode nothing loads until a "to_search" event has set keyword.
        if (isSearch) {
            toSearch()
        } else {
            RetrofitManager.loadPlayGrounds(category, "", page) {
                refreshData(it)
            }
        }
    }


    /**
     * The observer is bound to the fragment's lifecycle rather than its view lifecycle, which this
     * lint suppression allows.
     */
    @SuppressLint("FragmentLiveDataObserve")
    override fun initLiveDataBus() {
        super.initLiveDataBus()
        LiveDataBus.get().with("to_search", String::class.java).observe(this, Observer {
            if (requireActivity().javaClass.name == "com.syrifen.template.ui.MainActivity")
                return@Observer  //首页中的实例不响应搜索
            // A new keyword restarts paging at the first page before the request is sent.
            page = 1
            keyword = it
            toSearch()
        })
    }


    private fun toSearch() {
        // If keyword is null, no request is made and the list is not refreshed.
        if (null != keyword) RetrofitManager.searchPlayGround(keyword!!, page) { refreshData(it) }
    }

    companion object {
        /**
         * The defaults build a category list that is not in search mode and has refresh and
         * load-more enabled.
         */
        fun getInstance(category: Int, isSearch: Boolean = false, isEnableRefresh: Boolean = true): PlayGroundChildFragment {
            val fragment = PlayGroundChildFragment()
            val bundle = Bundle()
            bundle.putInt("category", category)
            bundle.putBoolean("isSearch", isSearch)
            bundle.putBoolean("isEnableRefresh", isEnableRefresh)
            fragment.arguments = bundle
            return fragment
        }
    }

}
