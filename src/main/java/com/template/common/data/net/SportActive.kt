/*
 * Holds one sports activity record from the network layer and lets Android pass it between
 * components through a Parcel. writeToParcel flattens the fields in a fixed sequence. The tag list
 * goes in as a count followed by each tag's own parcel data. Creator.createFromParcel reads that
 * same sequence back by position to rebuild the object. The two sides share no state, only this
 * order, so any added, removed or reordered field must change in both.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

/**
 * The order of these constructor parameters matters: createFromParcel passes its reads
 * positionally, so it must match both this list and the write order below.
 */
data class SportActive(
    var huodong_id: String,//活动ID
    var start_time: String,//活动开始时间
    var start_time_short: String,//短格式开始时间
    var start_time_zh: String,//中文格式开始时间
    var time_slot: String,//时间段
    var time_remarks: String?,//时间备注
    var end_time: String,//活动结束时间
    var cat_id: String,//运动项目分类 ID
    var cat_name: String,//运动项目名称
    var cat_short_name: String?,//分类简称
    var address: String,//活动地点
    var club_id: String,//活动所属 渠道ID
    var club_name: String,//活动所属 渠道名称
    var ext_club_url: String,//渠道URL
    var icon_url: String,//活动发起人头像URL
    var avatar: String,//活动发起人头像
    var user_name: String,//活动发起人昵称
    var actives: Int,//历史活动次数
    var content: String,//活动内容
    var status: String,//活动状态
    var status_code: Int,//状态码
    var count_person: String,//已报名 人数
    var longitude: String,//经度
    var latitude: String,//纬度
    var phone: String,//报名联系手机号
    var is_can_enroll: Int,//是否可以报名前端传该参数用于控制报名按钮状态
    var is_can_enroll_name: String?,//不能报名原因 is_can_enroll=0时存在
    var enroll_status: String,    //活动状态：100=可以报名 101=已报名 102=已报名，活动结束 103=已结束 104人数已满
    var enroll_status_name: String?,    //报名状态名称
    var tags: MutableList<ActiveTag>,    //活动相关的标签
    var distance: Int,    //距离（单位：米）
    var ext_pingfen: Int    //活动发起人信用评分
) : Parcelable {
    /**
     * Returns 0, meaning no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The incoming flags are not used, and each tag is written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(huodong_id)
        parcel.writeString(start_time)
        parcel.writeString(start_time_short)
        parcel.writeString(start_time_zh)
        parcel.writeString(time_slot)
        parcel.writeString(time_remarks)
        parcel.writeString(end_time)
        parcel.writeString(cat_id)
        parcel.writeString(cat_name)
        parcel.writeString(cat_short_name)
        parcel.writeString(address)
        parcel.writeString(club_id)
        parcel.writeString(club_name)
        parcel.writeString(ext_club_url)
        parcel.writeString(icon_url)
        parcel.writeString(avatar)
        parcel.writeString(user_name)
        parcel.writeInt(actives)
        parcel.writeString(content)
        parcel.writeString(status)
        parcel.writeInt(status_code)
        parcel.writeString(count_person)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeString(phone)
        parcel.writeInt(is_can_enroll)
        parcel.writeString(is_can_enroll_name)
        parcel.writeString(enroll_status)
        parcel.writeString(enroll_status_name)
        // The size goes first so the reader knows how many ActiveTag records to consume; an empty
        // list writes just 0.
        parcel.writeInt(tags.size)
        tags.forEach { it.writeToParcel(parcel, 0) }
        // distance and ext_pingfen follow the tag records, so a reader must consume every tag
        // before it can reach these two ints.
        parcel.writeInt(distance)
        parcel.writeInt(ext_pingfen)
    }

    class Creator : Parcelable.Creator<SportActive> {
        override fun createFromParcel(parcel: Parcel): SportActive {
            return SportActive(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                ArrayList<ActiveTag>().let {
                    // Reads the count written by writeToParcel; with 0 the loop never runs and an
                    // empty list is passed. With 2, two createFromParcel calls each advance the
                    // parcel past one tag.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        it.add(ActiveTag.CREATOR.createFromParcel(parcel))
                    }
                    it
                },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to fill when
         * it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<SportActive?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportActive> = Creator()
    }
}
