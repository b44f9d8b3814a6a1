/*
 * Holds one advertising record's fields as read-only values, with equality and copy from the data
 * class.
 */
package com.bratavel.project.altai.ui.announcement.bean

data class AdvertisingBean(
    val ass: Int,
    val created_time: String,
    val five_url: String,
    val id: Int,
    val is_jump: Int,
    val sort: Int,
    val status: Int,
    val title: String,
    val type: Int,
    val url: String,
    val image: String
)
