package com.bratavel.project.altai.ui.user.bean

/**
 * VIP卡片配置实体类
 *
 * @property id 配置ID
 * @property name 卡片名称
 * @property type 卡片类型
 * @property price 卡片价格（字符串格式）
 * @property original_price 原价（字符串格式）
 * @property total_days 会员有效天数
 */
data class VipCardBean(
    val id: Int,              // 配置ID
    val name: String,         // 卡片名称
    val type: String,         // 卡片类型
    val price: String,        // 当前价格
    val original_price: String, // 原价
    val total_days: Int       // 会员天数
)
