package com.bratavel.project.altai.ui.user.bean

/**
 * 容纳等级配置
 */
data class StarConfig(
    val ad_ratio: Int,
    val bonus_ratio: Int,
    val condition: Int,
    val create_at: String,
    val id: Int,
    val invite: String,
    val level: Int,
    val level_lcon: String,
    val name: String,
    val pop_up: Any,
    val privilege: String,
    val remark: String,
    val status: Int,
    val subsidy_ratio: Int,
    val trade_ratio: Int,
    val upgrade_switch: Int,
    val upgrades: String
)
