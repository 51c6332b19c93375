/*
 * Ends the pull-to-refresh animation 400 ms after a refresh starts, without reloading any data.
 * The layout is looked up through fragment.view when the delay fires, and nothing is called if the
 * view is gone.
 */
package com.syrifen.template.ui.home

import android.os.Handler
import com.syrifen.template.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class HomeRefreshListener(private val fragment: HomeFragment) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 延迟结束刷新
        Handler().postDelayed({
            fragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                ?.finishRefresh()
        }, 400)
    }
}
