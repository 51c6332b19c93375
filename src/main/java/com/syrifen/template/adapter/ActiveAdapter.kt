/*
 * Fills an item_active row for each SportActive in mDatas. The row shows the club name and
 * address, an enrollment label, the club icon and organizer avatar as circular images with a
 * default drawable, the head count, the short start time and the organizer name.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.sports.yibaotiyu.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.SportActive
import com.template.common.utils.image.GlideImageLoader

class ActiveAdapter(private val context: Context) : BaseRecyclerAdapter<SportActive>(context) {
    override fun getItemLayoutId(): Int {
        return com.syrifen.template.R.layout.item_active
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val ivClubIcon = holder.getView<ImageView>(R.id.ivClubIcon)
        val tvClubName = holder.getView<TextView>(R.id.tvClubName)
        val tvAddress = holder.getView<TextView>(R.id.tvAddress)
        val tvStatus = holder.getView<TextView>(com.syrifen.template.R.id.tvStatus)
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val tvPersonCount = holder.getView<TextView>(R.id.tvPersonCount)
        val tvStartTime = holder.getView<TextView>(R.id.tvStartTime)
        val tvUsername = holder.getView<TextView>(com.syrifen.template.R.id.tvUsername)

        tvClubName.text = item.club_name
        tvAddress.text = item.address
        // Only the exact string "0" counts as not enrolled; any other value, including an empty
        // one, shows the enrolled label. Both branches set the text and the selected flag, because
        // a recycled row would otherwise keep the previous item's state.
        if (item.enroll_status == "0") {
            tvStatus.isSelected = false
            tvStatus.text = "未报名"
        } else {
            tvStatus.isSelected = true
            tvStatus.text = "已报名"
        }

        GlideImageLoader.create(ivClubIcon).loadCirclePortrait(item.ext_club_url, com.syrifen.template.R.drawable.ic_avatar_default)
        tvPersonCount.text = item.count_person
        tvStartTime.text = item.start_time_short
        // The organizer marker is appended to the name, so "abc" is shown as "abc(组织者)".
        tvUsername.text = "${item.user_name}(组织者)"
        GlideImageLoader.create(ivAvatar).loadCirclePortrait(item.avatar, com.syrifen.template.R.drawable.ic_avatar_default)
    }

}
