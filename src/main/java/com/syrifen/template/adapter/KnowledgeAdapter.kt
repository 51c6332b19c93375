/*
 * Fills an item_news row for each Knowledge entry with a cover image, title, tag and time. It uses
 * the same layout as NewsAdapter. The image and source views are hidden or shown per item,
 * depending on whether the matching field is empty.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.json.Knowledge
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class KnowledgeAdapter(private val context: Context) : BaseRecyclerAdapter<Knowledge>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_news
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val mImageView = holder.getView<RoundCornerImageView>(R.id.mImageView)
        val tvTitle = holder.getView<TextView>(com.template.user.R.id.tvTitle)
        val tvSource = holder.getView<TextView>(R.id.tvSource)
        val tvTime = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvTime)

        // Both branches set visibility, because a recycled row may arrive with the image hidden by
        // an earlier item.
        if (item.cover.isEmpty()) { // 没有图片时
            mImageView.visibility = View.GONE
        } else {
            mImageView.visibility = View.VISIBLE
            // ic_pic_empty_news is passed as the fallback drawable for the cover load.
            GlideImageLoader.create(mImageView).loadImage(item.cover, R.drawable.ic_pic_empty_news)
        }

        tvTitle.text = item.title

        // An empty tag hides the source view entirely, rather than showing a blank label.
        if (item.tag.isEmpty()) {
            tvSource.visibility = View.GONE
        } else {
            tvSource.visibility = View.VISIBLE
            tvSource.text = item.tag
        }

        tvTime.text = item.time
    }

}
