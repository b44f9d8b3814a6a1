/*
 * Seven string fields; backticks let one be named package, a Kotlin keyword.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class WechatBean(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
