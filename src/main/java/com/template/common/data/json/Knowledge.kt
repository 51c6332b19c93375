/*
 * Parcelable of four strings, written and read by position as cover, title, tag, time. A new field
 * or a change of order must be made in writeToParcel and createFromParcel together, or the fields
 * come back shifted.
 */
package com.template.common.data.json

import android.os.Parcel
import android.os.Parcelable

data class Knowledge(var cover: String, var title: String, var tag: String, var time: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(cover)
        writeString(title)
        writeString(tag)
        writeString(time)
    }

    companion object CREATOR : Parcelable.Creator<Knowledge> {
        override fun createFromParcel(parcel: Parcel) =
            Knowledge(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Knowledge?> = arrayOfNulls(size)
    }
}
