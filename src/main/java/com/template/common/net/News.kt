/*
 * Passes a news item between Android components as a Parcelable: writeToParcel writes title,
 * thumbs, author and timestamp in that order, and CREATOR reads them back in that same order.
 */
package com.template.common.net

import android.os.Parcel
import android.os.Parcelable

/** timestamp: milliseconds since 1970, as text. */
data class News(var title: String, var thumbs: List<String>, var author: String, var timestamp: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeStringList(thumbs)
        writeString(author)
        writeString(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<News> {
        /**
         * Reads must keep the write order; a null string or list in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) =
            News(parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<News?> = arrayOfNulls(size)
    }
}
