/*
 * Holds one community search result as a list row that can go into a sectioned list adapter.
 */
package com.bratavel.project.altai.ui.community.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * 搜索社群
 */
data class SocialSearchCommunityBean(
    val avatar: String,
    val create_at: String,//加入社群的时间
    val id: String,
    val intro: String,
    val name: String,
    val num: Int,//规模
    val term_id: Int,//周期
    val type_id: Int,//类型
    val create_cost: Float,//加入费用
    val type_name: String,
    val uid: String,

) : SectionEntity {
    /**
     * Always false, so the adapter treats every search result as an ordinary row and never as a
     * section header.
     */
    override val isHeader: Boolean
        get() = false

    /**
     * Always 1, whatever the data. It sits outside the constructor, so equals, hashCode and copy
     * ignore it.
     */
    val type: Int
        get() = 1
}
