package com.template.common.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter

/**
 * A refreshable list: pull-to-refresh reloads page 1, load-more asks for the next page, and
 * loadData answers with refreshData.
 */
abstract class BaseListFragment : BaseFragment() {

    var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    lateinit var adapter: BaseRecyclerAdapter<*>
    var page = 1

    override fun getLayoutId(): Int = R.layout.fragment_base_list

    open fun initArguments() {}

    abstract fun initAdapter(): BaseRecyclerAdapter<*>

    abstract fun onItemClick(view: View, position: Int)

    abstract fun onItemChildClick(view: View, position: Int)

    override fun initView(view: View) {
        initArguments()
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        adapter = initAdapter()
        bindList(refreshLayout!!, recyclerView!!, adapter, { next -> page = if (next) page + 1 else 1; loadData() }, ::onItemClick)
    }

    fun refreshData(list: List<Any?>) = adapter.showPage(page, list, refreshLayout)
}

/**
 * Wires a list screen: the adapter on the RecyclerView, item clicks, and pull-to-refresh and
 * load-more, which call loadPage(false) for page 1 and loadPage(true) for the next page.
 */
internal fun bindList(
    refreshLayout: SmartRefreshLayout,
    recyclerView: RecyclerView,
    adapter: BaseRecyclerAdapter<*>,
    loadPage: (next: Boolean) -> Unit,
    onItemClick: (View, Int) -> Unit
) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) = onItemClick(view, position)
    })
    refreshLayout.setOnRefreshListener { loadPage(false) }
    refreshLayout.setOnLoadMoreListener { loadPage(true) }
}

/** Page 1 replaces the items, later pages append; either way the refresh or load-more ends. */
@Suppress("UNCHECKED_CAST")
internal fun BaseRecyclerAdapter<*>.showPage(page: Int, list: List<*>, refreshLayout: SmartRefreshLayout?) {
    (this as BaseRecyclerAdapter<Any?>).updateData(if (page == 1) list else datas + list)
    refreshLayout?.finishRefresh()
    refreshLayout?.finishLoadMore()
}
