package com.bratavel.project.altai.ui.user.bean

/**
 * VIP用户信息实体类（包含用户基础信息和VIP状态）
 *
 * @property vip VIP状态
 * @property vip_expire_time VIP过期时间
 * @property nickname 用户昵称
 * @property avatar 用户头像
 * @property level_name 用户等级名称
 */
data class VipUserBean(
    val vip: Int,             // VIP状态
    val vip_expire_time: String, // 过期时间
    val nickname: String,     // 用户昵称
    val avatar: String,       // 用户头像
    val level_name: String    // 等级名称
)
