/*
 * Describes one hot activity with banner, text, H5 link, sort order, and start and end times
 * paired with integer status codes.
 */
package com.bratavel.project.altai.ui.user.bean

data class HotActionBean(
        val banner: String,
        val content: String,
        val create_at: String,
        val descr: String,
        val end_at: String,
        val end_status: Int,
        val h5_url: String,
        val id: Int,
        val name: String,
        val sort: Int,
        val start_at: String,
        val start_status: Int,
        val type: Int,
        val update_at: String
)
