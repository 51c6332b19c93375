/*
 * Parcelable product record from the network. All ten fields are strings, written in constructor
 * order and read back by position.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

data class Product(
    var title: String,
    var pict_url: String, // 商品图片
    var user_type: String, // 0淘宝，1天猫
    var quanhou_jiage: String, // 券后价
    var size: String, // 原价
    var coupon_id: String, // 没有优惠券时为空
    var coupon_info: String,
    var volume: String, // 月销量
    var shop_title: String,
    var yunfeixian: String // 1 有退货运费险
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The list order is the parcel layout. createFromParcel reads the same ten strings in the same
     * order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        listOf(title, pict_url, user_type, quanhou_jiage, size, coupon_id, coupon_info, volume, shop_title, yunfeixian)
            .forEach { parcel.writeString(it) }

    companion object CREATOR : Parcelable.Creator<Product> {
        /**
         * Each !! holds because every field written is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel) = Product(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}
