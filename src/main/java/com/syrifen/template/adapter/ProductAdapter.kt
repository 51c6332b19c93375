/*
 * Binds Product items into a vertical or horizontal row, chosen once by the orientation passed to
 * the constructor. Each row shows the image, title, one of two platform icons, the post-coupon
 * price, monthly sales and shop name. The coupon views and the freight insurance label are shown
 * or hidden per item, so recycled rows are reset on every bind.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.Product
import com.template.common.utils.image.GlideImageLoader

class ProductAdapter(
    private val context: Context,
    private val orientation: Int = LinearLayout.VERTICAL
) : BaseRecyclerAdapter<Product>(context) {
    override fun getItemLayoutId(): Int {
        // Only LinearLayout.VERTICAL, which is the default, selects item_product; any other value,
        // such as HORIZONTAL, selects item_product_horizontal.
        return if (orientation == LinearLayout.VERTICAL) R.layout.item_product else R.layout.item_product_horizontal
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val tvTitle = holder.getView<TextView>(com.template.user.R.id.tvTitle)
        val tvQuanHouPrice = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvQuanHouPrice)
        val tvPrice = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvPrice)
        val tvVolume = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvVolume)
        val tvShopName = holder.getView<TextView>(com.sports.yibaotiyu.R.id.tvShopName)
        val tvYunFei = holder.getView<TextView>(R.id.tvYunFei)
        val tvHuoDong = holder.getView<TextView>(R.id.tvHuoDong)
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val ivPlatform = holder.getView<ImageView>(R.id.ivPlatform)

        GlideImageLoader.create(ivIcon).loadImage(item.pict_url, R.drawable.ic_pic_empty)

        // In the horizontal layout, the title is prefixed with four spaces.
        tvTitle.text = if (orientation == LinearLayout.VERTICAL) item.title else "    ${item.title}"
        // The string "0" selects the first icon; any other value, including an empty one, selects
        // the second.
        if (item.user_type == "0") { // 0淘宝，1天猫
            ivPlatform.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_taobao))
        } else {
            ivPlatform.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tianmao))
        }
        tvQuanHouPrice.text = "¥${item.quanhou_jiage}"

        // With no coupon_id, both the struck-through price and the coupon text are hidden.
        // Otherwise, a size of 99 is shown as "¥99" struck through, next to coupon_info.
        if (item.coupon_id.isEmpty()) {
            tvPrice.visibility = View.GONE
            tvHuoDong.visibility = View.GONE
        } else {
            tvPrice.visibility = View.VISIBLE
            tvHuoDong.visibility = View.VISIBLE
            tvPrice.text = "¥${item.size}"
            // Assigning the flag replaces the paint flags rather than adding to them.
            tvPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            tvHuoDong.text = item.coupon_info
        }
        tvVolume.text = "月售${item.volume}"

        tvShopName.text = item.shop_title
        // Only the exact string "1" shows the freight insurance label; any other value hides it.
        if (item.yunfeixian == "1") {
            tvYunFei.visibility = View.VISIBLE
            tvYunFei.text = "退货运费险"
        } else {
            tvYunFei.visibility = View.GONE
        }
    }
}
