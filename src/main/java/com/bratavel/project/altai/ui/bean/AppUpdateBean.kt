/*
 * Immutable data class of nine fields; size and num stay strings.
 */
package com.bratavel.project.altai.ui.bean

data class AppUpdateBean(val content: String,
    val id: Int,
    val md5: String,
    val name: String,
    val num: String,
    val size: String,
    val type: Int,
    val m_edit: Int,
    val url: String)
