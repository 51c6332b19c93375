/*
 * Hand-written Parcelable that holds one string. readString()!! is valid because writeToParcel
 * always writes the non-null name, so the value survives the round trip.
 */
package com.template.common.data.json

import android.os.Parcel
import android.os.Parcelable

data class Brand(var name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    companion object CREATOR : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel) = Brand(parcel.readString()!!)

        override fun newArray(size: Int): Array<Brand?> = arrayOfNulls(size)
    }
}
