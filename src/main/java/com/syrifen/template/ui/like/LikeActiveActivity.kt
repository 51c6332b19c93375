/*
 * Shows the current user's liked activities of one type as a list. ARouter fills type from the
 * intent, and loadData reads the matching like records from the local database. Each stored JSON
 * is parsed into a SportActive and handed to the base list screen. Tapping a row opens that
 * activity's detail page.
 */
package com.syrifen.template.ui.like

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.syrifen.template.adapter.ActiveAdapter
import com.google.gson.Gson
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListActivity
import com.template.common.data.net.SportActive
import com.template.common.manager.DBDataManager
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil

class LikeActiveActivity : BaseListActivity() {

    @JvmField
    @Autowired
    var type: String? = null

    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return ActiveAdapter(this)
    }

    override fun initView() {
        super.initView()
        titleBar?.centerTextView?.text = "我的活动"
    }

    override fun loadData() {
        super.loadData()
        // Without a logged-in user or a type, refreshData is never called, so the list keeps
        // whatever it showed before.
        if (UserManager.mUser == null || null == type) return
        val likes = DBDataManager.loadLikeByType(UserManager.mUser!!.id, type!!)
        if (likes.isEmpty()) {
            refreshData(emptyList())
        } else {
            // Each like record's likeId holds a SportActive serialized as JSON.
            refreshData(likes.map { Gson().fromJson(it.likeId, SportActive::class.java) })
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // The position indexes the adapter's datas, which hold the SportActive objects passed to
        // refreshData.
        ARouterUtil.toActiveDetailActivity(adapter.datas[position] as SportActive)
    }

    override fun onItemChildClick(view: View?, position: Int) {

    }
}
