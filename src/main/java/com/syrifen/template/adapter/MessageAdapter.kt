/*
 * Fills an item_message row for each Message with its title, subtitle and time. It shows the
 * vIsRead marker only for messages whose isRead field equals 1.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.Message
import com.template.user.R

class MessageAdapter(private val context: Context) : BaseRecyclerAdapter<Message>(context) {
    override fun getItemLayoutId(): Int {
        return com.syrifen.template.R.layout.item_message
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvSubTitle = holder.getView<TextView>(com.syrifen.template.R.id.tvSubTitle)
        val tvTime = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvTime)
        val vIsRead = holder.getView<View>(com.syrifen.template.R.id.vIsRead)

        tvTitle.text = item.title
        tvSubTitle.text = item.subTitle
        tvTime.text = item.time
        // Any value other than 1, such as 0, hides the marker. Setting visibility every time also
        // resets a recycled row.
        vIsRead.visibility = if (item.isRead == 1) View.VISIBLE else View.GONE

    }

}
