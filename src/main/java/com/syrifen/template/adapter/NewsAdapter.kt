/*
 * Fills the shared item_news layout for each News entry. It shows the first thumbnail or hides the
 * image, then sets the title, shows the author in the source slot only when one is present, and
 * formats the timestamp through the timeFormat extension.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrifen.template.R
import com.syrifen.template.ext.timeFormat
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.net.News
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class NewsAdapter(private val context: Context) : BaseRecyclerAdapter<News>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_news
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val mImageView = holder.getView<RoundCornerImageView>(R.id.mImageView)
        val tvTitle = holder.getView<TextView>(com.template.user.R.id.tvTitle)
        val tvSource = holder.getView<TextView>(R.id.tvSource)
        val tvTime = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvTime)

        // The check on isEmpty runs first, so thumbs[0] is read only when the list has at least
        // one entry. A list whose first URL is empty is treated the same as no images, and any
        // later thumbnails are ignored.
        if (item.thumbs.isEmpty() || item.thumbs[0].isEmpty()) { // 没有图片时
            mImageView.visibility = View.GONE
        } else {
            mImageView.visibility = View.VISIBLE
            GlideImageLoader.create(mImageView).loadImage(item.thumbs[0], R.drawable.ic_pic_empty_news)
        }

        tvTitle.text = item.title

        if (item.author.isEmpty()) {
            tvSource.visibility = View.GONE
        } else {
            tvSource.visibility = View.VISIBLE
            tvSource.text = item.author
        }

        // The timestamp is converted to Long before timeFormat is applied.
        tvTime.text = item.timestamp.toLong().timeFormat()
    }

}
