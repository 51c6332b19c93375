/*
 * Shows each string in mDatas as one item_simple_text row. holder.setText writes the string into
 * the tvContent view.
 */
package com.syrifen.template.adapter

import android.content.Context
import com.sports.yibaotiyu.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder

/**
 *
 * 简单的列表展示
 */
class SimpleListAdapter(private val context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun getItemLayoutId(): Int {
        return com.syrifen.template.R.layout.item_simple_text
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        holder.setText(R.id.tvContent, mDatas[position])
    }

}
