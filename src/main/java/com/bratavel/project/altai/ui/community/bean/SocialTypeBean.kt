package com.bratavel.project.altai.ui.community.bean

/**
 * 社群：获取分类 //type_lst
 *
 */
data class SocialTypeBean(
    val id: Int,
    val name: String,
    var isSelecter: Boolean = false,
)
