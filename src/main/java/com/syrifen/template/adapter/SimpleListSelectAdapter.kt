/*
 * Shows strings in item_simple_text rows and colors the row whose adapter position equals
 * mSelectIndex with the theme color. All other rows get a dark gray color.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sports.yibaotiyu.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder

/**
 *
 * 简单的列表展示
 */
class SimpleListSelectAdapter(private val context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun getItemLayoutId(): Int {
        return com.syrifen.template.R.layout.item_simple_text
    }

    // 当前选中的项
    private var mSelectIndex = 0

    fun setData(selectIndex: Int, data: List<String>) {
        // The index is stored before updateData, so rows bound for the new list compare against
        // the new index. An index outside the list, such as -1, highlights no row.
        mSelectIndex = selectIndex
        updateData(data)
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = mDatas[position]
        // The comparison uses holder.adapterPosition rather than the position parameter.
        if (mSelectIndex == holder.adapterPosition) {
            tvContent.setTextColor(ContextCompat.getColor(context, com.syrifen.template.R.color.theme))
        } else {
            tvContent.setTextColor(ContextCompat.getColor(context, com.syrifen.template.R.color.text_color_333333))
        }
    }

}
