package com.bratavel.project.altai.ui.user.bean

/**
 * VIP卡片信息实体类（包含用户信息和VIP配置列表）
 *
 * @property user 用户VIP信息
 * @property vip_config VIP卡片配置列表
 */
data class VipCardInfo(
    val user: VipUserBean,          // 用户VIP信息
    val vip_config: List<VipCardBean> // VIP卡片配置列表
)
