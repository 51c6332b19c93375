/*
 * Views come from activity_base_list and stay null until initView runs. adapter is lateinit, so
 * reading it earlier throws. The refresh callback, loadData and refreshData all share page.
 */
package com.template.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/** The activity form of BaseListFragment, under a title bar whose back button finishes. */
abstract class BaseListActivity : BaseActivity() {

    var titleBar: CommonTitleBar? = null
    var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    lateinit var adapter: BaseRecyclerAdapter<*>
    /**
     * Load-more increments page before loadData runs, and refresh sets it back to 1: after two
     * load-mores, loadData sees 3.
     */
    var page = 1

    override fun getLayoutId(): Int = R.layout.activity_base_list

    abstract fun initAdapter(): BaseRecyclerAdapter<*>

    abstract fun onItemClick(view: View?, position: Int)

    abstract fun onItemChildClick(view: View?, position: Int)

    override fun initView() {
        titleBar = findViewById(R.id.titleBar)
        titleBar?.leftImageButton?.setOnClickListener { finish() }
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        adapter = initAdapter()
        bindList(refreshLayout!!, recyclerView!!, adapter, { next -> page = if (next) page + 1 else 1; loadData() }, ::onItemClick)
    }

    /**
     * Page 1 replaces the rows and any later page appends, using the page number that loadData was
     * called for.
     */
    fun refreshData(list: List<Any?>) = adapter.showPage(page, list, refreshLayout)
}
