/*
 * Holds one community's detail record and moves it across Android Parcel boundaries. writeToParcel
 * writes the article count and each Article, then every other field in declaration order.
 * CREATOR.createFromParcel reads them back in exactly that order, so the two sequences must stay
 * aligned. Only fund_dividends and active are read back as nullable; any other string that arrives
 * as null makes the !! reads throw.
 */
package com.bratavel.project.altai.ui.community.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * SocialIntroBean : 社群详情
 */
data class SocialIntroBean(
    val article: List<Article>,
    val avatar: String,
    val create_uid: Int,
    val created_time: String,
    val cycle: Int,
    val fund: Float,
    val fund_dividends: String? = "",
    val id: String,
    val level: Int,
    val name: String,
    val num: Int,
    val s_id: String,
    val social_dividends: Int,
    val all_social_dividends: Int,
    val valid_period: Int,
    val receive_count: Int,
    var today_receive: Int,
    val yield: Float,
    val status: Int,
    val term_id: Int,
    val type_name: String,
    val intro: String,
    val uid: String,
    val active: String? = "",
    val user_avatar: String,
    val user_nickname: String,
    val create_cost: String,
    val estimated_income: String,
    val vip: Int
) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many Article records follow; for two
        // articles, this writes 2 and then two Article bodies.
        dest.writeInt(article.size)
        for (article in article) {
            // Each Article writes its own fields, so its writeToParcel layout must match what
            // Article.CREATOR reads.
            article.writeToParcel(dest, flags)
        }
        dest.writeString(avatar)
        dest.writeInt(create_uid)
        dest.writeString(created_time)
        dest.writeInt(cycle)
        dest.writeFloat(fund)
        // A null here is written as a null marker, and the reader takes it without !!.
        dest.writeString(fund_dividends)
        dest.writeString(id)
        dest.writeInt(level)
        dest.writeString(name)
        dest.writeInt(num)
        dest.writeString(s_id)
        dest.writeInt(social_dividends)
        dest.writeInt(all_social_dividends)
        dest.writeInt(valid_period)
        dest.writeInt(receive_count)
        dest.writeInt(today_receive)
        dest.writeFloat(yield)
        dest.writeInt(status)
        dest.writeInt(term_id)
        dest.writeString(type_name)
        dest.writeString(intro)
        dest.writeString(uid)
        dest.writeString(active)
        dest.writeString(user_avatar)
        dest.writeString(user_nickname)
        dest.writeString(create_cost)
        dest.writeString(estimated_income)
        // vip is the last value written, so a new field must be added at the same position in both
        // methods.
        dest.writeInt(vip)
    }

    /**
     * Returns 0 because the contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field with that name to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<SocialIntroBean> {
        override fun createFromParcel(parcel: Parcel): SocialIntroBean {
            return SocialIntroBean(
                ArrayList<Article>().apply {
                    // Reads the count written first by writeToParcel; a count of zero gives an
                    // empty list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Article.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SocialIntroBean?> {
            // Every slot in the new array starts as null.
            return arrayOfNulls(size)
        }
    }
}
