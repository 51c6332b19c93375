/*
 * Fills an item_playground row for each PlayGround with its image, name, address and category tag.
 * A missing image hides the image view, and a missing category falls back to a fixed label.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.PlayGround
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class PlayGroundAdapter(private val context: Context) : BaseRecyclerAdapter<PlayGround>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_playground
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val mImageView = holder.getView<RoundCornerImageView>(R.id.mImageView)
        val tvTitle = holder.getView<TextView>(com.template.user.R.id.tvTitle)
        val tvAddress = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvAddress)
        val tvTag = holder.getView<TextView>(R.id.tvTag)

        val image = item.ext_Image
        // Only null hides the image. An empty string still goes to the loader, which then relies
        // on the ic_pic_empty_news fallback.
        if (image == null) { // 没有图片时
            mImageView.visibility = View.GONE
        } else {
            mImageView.visibility = View.VISIBLE
            GlideImageLoader.create(mImageView).loadImage(image, R.drawable.ic_pic_empty_news)
        }

        tvTitle.text = item.name
        tvAddress.text = item.address
        // A null categoryName shows "其他" instead of an empty tag.
        tvTag.text = item.categoryName ?: "其他"
    }

}
