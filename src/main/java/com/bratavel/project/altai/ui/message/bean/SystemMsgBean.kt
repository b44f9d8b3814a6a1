/*
 * Holds one record of eight read-only fields. Because this is a plain class rather than a data
 * class, two instances compare by identity.
 */
package com.bratavel.project.altai.ui.message.bean

class SystemMsgBean(
        val cls: Int,
        val content: String,
        val created_time: String,
        val id: Int,
        val relevance_id: String,
        val title: String,
        val type: Int,
        val uid: Int
)
