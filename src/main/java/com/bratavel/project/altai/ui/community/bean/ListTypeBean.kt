package com.bratavel.project.altai.ui.community.bean

/**
 * 首页栏目；isSelected 只在本地标记选中的栏目
 */
data class ListTypeBean(
    val id: Int,
    val name: String,
    var isSelected: Boolean = false,
)
