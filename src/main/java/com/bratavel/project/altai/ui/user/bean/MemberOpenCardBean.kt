/*
 * Describes one card-opening record; other_id is typed Any, so callers must check its runtime type
 * before use.
 */
package com.bratavel.project.altai.ui.user.bean

data class MemberOpenCardBean(
    val vip_expire_time: String,
    val id: Int,
    val other_id: Any,
    val pay_price: String,
    val open_at: String,
    val status: Int,
    val vip_type: String,
    val uid: Int
)
