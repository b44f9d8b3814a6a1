/*
 * Models one community list entry as plain fields and, through MultiItemEntity, reports item type
 * 1 for a multi-type adapter.
 */
package com.bratavel.project.altai.ui.community.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SocialListBean(
    val avatar: String,
    val create_at: String,
    val fund_dividends: String,
    val id: String,
    val intro: String,
    val name: String,
    val num: String,
    val social_dividends: String,
    val term_id: Int,
    val type_id: String,
    val type_name: String,
    val uid: String
):MultiItemEntity {
    /**
     * Constant for every instance; SocialListBean02 returns 2.
     */
    override val itemType: Int
        get() = 1
}
