/*
 * Holds one article record and lets Android pass it between components as a Parcel. It writes its
 * nine fields in a fixed order and reads them back in that same order.
 */
package com.bratavel.project.altai.ui.community.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 文章
 */
data class Article(
        val content: String, val created_time: String, val id: Int, val is_pop: Int,
        val s_id: Int, val sort: Int, val status: Int, val title: String, val type: String
):Parcelable {
    /**
     * The write order here must match the read order in createFromParcel exactly, or values land
     * in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(created_time)
        parcel.writeInt(id)
        parcel.writeInt(is_pop)
        parcel.writeInt(s_id)
        parcel.writeInt(sort)
        parcel.writeInt(status)
        parcel.writeString(title)
        parcel.writeString(type)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            // Each string is read with !!, so a null string in the parcel throws instead of
            // building an Article.
            return Article(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }

}
