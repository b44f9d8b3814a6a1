package com.bratavel.project.altai.ui.bean

import java.io.Serializable

/** 应用内网页: 标题与地址 */
data class ActionBean(
    val name: String,
    val h5_url: String
) : Serializable
