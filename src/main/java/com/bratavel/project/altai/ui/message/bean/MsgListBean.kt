/*
 * Holds two read-only integers, notice and suggest, in a data class that compares instances by
 * value.
 */
package com.bratavel.project.altai.ui.message.bean

data class MsgListBean(
        val notice: Int,
        val suggest: Int
)
