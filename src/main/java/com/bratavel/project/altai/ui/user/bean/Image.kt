package com.bratavel.project.altai.ui.user.bean

/**
 * 邀请海报图片
 */
data class Image(val url: String = "")
