/*
 * Holds the online payment options as three strings, one of them the balance.
 */
package com.bratavel.project.altai.ui.user.bean

data class Online(
    val balance: String,
    val wechat: String,
    val zhifubao: String
)
