/*
 * Models a community list entry with its articles and numeric fund and yield values, reporting
 * item type 2 beside SocialListBean's 1.
 */
package com.bratavel.project.altai.ui.community.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SocialListBean02(
   val article: List<Article>,
   val avatar: String,
   val created_time: String,
   var cycle: Int,
   var fund: Float,
   val yield: Float,
   val valid_period: Int,
   val id: String,
   val name: String,
   val num: Int,
   val s_id: String,
   val status: Int,
   val term_id: Int,
   val type_name: String,
   val intro: String,
   val uid: String
):MultiItemEntity {
    override val itemType: Int
        get() = 2
}
