/*
 * Shows a pageable list of sport activities for one day, configured through the arguments that
 * getInstance stores. loadData fetches a page, marks activities the signed-in user has a stored
 * "active" like record for as enrolled, then passes them to refreshData. A "join_active"
 * LiveDataBus event later updates matching rows in place.
 */
package com.syrifen.template.ui.active

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.syrifen.template.adapter.ActiveAdapter
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.SportActive
import com.template.common.manager.DBDataManager
import com.template.common.net.RetrofitManager
import com.template.common.utils.LiveDataBus
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil

class ActiveChildFragment : BaseListFragment() {

    private var day = ""
    private var isSearch = false
    private var isEnableRefresh = true
    /**
     * Arguments must be set, as the !! calls throw otherwise; a missing boolean key reads as
     * false, so refresh would be disabled despite the field's true default.
     */
    override fun initArguments() {
        super.initArguments()
        day = arguments!!.getString("day","")
        isSearch = arguments!!.getBoolean("isSearch")
        isEnableRefresh = arguments!!.getBoolean("isEnableRefresh")
    }
    override fun initAdapter(): BaseRecyclerAdapter<*> = ActiveAdapter(requireContext())

    /**
     * Rows are cast to SportActive, so the adapter must hold only that type.
     */
    override fun onItemClick(view: View, position: Int) {
        val model = adapter.datas[position]
        ARouterUtil.toActiveDetailActivity(model as SportActive)
    }

    override fun onItemChildClick(view: View, position: Int) {

    }

    override fun initView(view: View) {
        super.initView(view)
        // One flag switches both pull-to-refresh and load-more.
        refreshLayout?.setEnableRefresh(isEnableRefresh)
        refreshLayout?.setEnableLoadMore(isEnableRefresh)
    }

    override fun loadData() {
        super.loadData()
        // When no user is signed in, the fetched items are shown without enrollment marking.
        RetrofitManager.loadSportActives(day,page){
            if (UserManager.mUser != null) {
                val items = DBDataManager.loadLikeByType(UserManager.mUser!!.id, "active")
                it.forEach { active ->
                    for (like in items) {
                        // Matches on text inside likeId: huodong_id 42 matches a likeId containing
                        // "huodong_id":"42" but not "420", because the closing quote is part of
                        // the pattern.
                        if (like.likeId.contains("\"huodong_id\":\"" + active.huodong_id + "\"")) {
                            active.enroll_status = "1"
                            active.enroll_status_name = "已报名"
                        }
                    }
                }
            }
            refreshData(it)
        }
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()
        // The observer follows this fragment's lifecycle; each row whose huodong_id equals the
        // event's copies both status fields and redraws only that row.
        LiveDataBus.get().with("join_active",SportActive::class.java).observe(this, Observer {
            adapter.datas.forEachIndexed { index, any ->
                val active = any as SportActive
                if (it.huodong_id == active.huodong_id) {
                    active.enroll_status = it.enroll_status
                    active.enroll_status_name = it.enroll_status_name
                    adapter.notifyItemChanged(index)
                }
            }
        })
    }

    companion object{
        /**
         * Defaults give a non-search list with refresh and load-more enabled.
         */
        fun getInstance(day:String,isSearch:Boolean=false,isEnableRefresh:Boolean=true):ActiveChildFragment{
            return ActiveChildFragment().apply {
                this.arguments = Bundle().apply {
                    putString("day",day)
                    putBoolean("isSearch",isSearch)
                    putBoolean("isEnableRefresh",isEnableRefresh)
                }
            }
        }
    }
}
