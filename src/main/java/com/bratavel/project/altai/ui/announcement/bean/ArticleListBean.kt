/*
 * Carries one article record and parcels it by hand. writeToParcel writes the ten constructor
 * fields in a fixed order, and createFromParcel reads them back in that same order into the
 * constructor. Changing one side means changing the other.
 */
package com.bratavel.project.altai.ui.announcement.bean

import android.os.Parcel
import android.os.Parcelable

data class ArticleListBean(
    val id: String = "",
    val image: String = "",
    val title: String = "",
    val s_id: Int = 0,
    val content: String = "",
    val created_time: String = "",
    val sort: Int = 0,
    var status: Int = 0,
    val is_pop: Int = 0,
    val type: String = "",
) : Parcelable {

    /**
     * Declared outside the constructor, so it is neither parceled nor part of equals, and an
     * unparceled copy always starts as true.
     */
    var isEdit = true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)        //0
        parcel.writeString(image)     //1
        parcel.writeString(title)     //2
        parcel.writeInt(s_id)         //3
        parcel.writeString(content)   //4
        parcel.writeString(created_time)  //5
        parcel.writeInt(sort)             //6
        parcel.writeInt(status)           //7
        parcel.writeInt(is_pop)           //8
        parcel.writeString(type)          //9
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up that field to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<ArticleListBean> {
        override fun createFromParcel(parcel: Parcel): ArticleListBean {
            // The arguments are positional and follow the write order; a string read back as null
            // makes the non-null assertion throw.
            return ArticleListBean(
                parcel.readString()!!,   //0
                parcel.readString()!!,   //1
                parcel.readString()!!,   //2
                parcel.readInt(),        //3
                parcel.readString()!!,   //4
                parcel.readString()!!,   //5
                parcel.readInt(),        //6
                parcel.readInt(),        //7
                parcel.readInt(),        //8
                parcel.readString()!!,   //9
            )
        }

        override fun newArray(size: Int): Array<ArticleListBean?> {
            return arrayOfNulls(size)
        }
    }

}
