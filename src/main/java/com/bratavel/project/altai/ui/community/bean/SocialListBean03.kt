package com.bratavel.project.altai.ui.community.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 我创建的社群 //family
 * 已加入的社群 //myGroup
 * 已退出的社群 //group_out
 * 已拒绝的社群 //group_reject
 */
data class SocialListBean03(
    val avatar: String,//	头像
    val created_time: String,//	时间
    val estimated_income: Int,//	预计收益
    val id: String,//	id
    val intro: String,//	简介
    val join_cose: Float,//	入社金额
    val name: String,//	名称
    val num: Int,//	人数规模
    val s_id: String,//	社群id
    val status: Int,//	状态0正常1解散
    val term_id: Int,//	周期id
    val type_name: String,//	类型名称
    val active: String,//	活跃度
    val uid: String,//	社长/拒绝理由时的理由
    val valid_period: Int,//	有效期
    /**
     * 我创建的：收益款
     * 我加入的：收益率
     * 我拒绝的 不为空，这个字段为空
     */
    val yield: Float,//	收益率
    /**
     * 收入额
     */
    val fund: Float,

) : MultiItemEntity {
    /**
     * Every instance reports item type 3, whichever of the four lists it came from, so a
     * multi-item adapter gives them all the same layout; any per-list difference must come from
     * other fields.
     */
    override val itemType: Int
        get() = 3
}
