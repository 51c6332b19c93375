/*
 * Holds a tag's id, name and color, and makes it Parcelable so it can be passed between Android
 * components.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

data class ActiveTag(var tag_id: String, var name: String, var color: String) :Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(tag_id)
        writeString(name)
        writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<ActiveTag> {
        override fun createFromParcel(parcel: Parcel): ActiveTag {
            // Reads the strings in the order writeToParcel writes them (tag_id, name, color); if
            // any of them is null, the !! throws a NullPointerException.
            return ActiveTag(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ActiveTag?> {
            return arrayOfNulls(size)
        }
    }
}
