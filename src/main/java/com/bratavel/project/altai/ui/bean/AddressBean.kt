/*
 * Data class holding one address; every field, isCheck included, counts in equals and hashCode,
 * and only address_id and isCheck can be reassigned.
 */
package com.bratavel.project.altai.ui.bean

data class AddressBean(
    val mergename: String,
    val mobile: String,
    val name: String,
    var address_id: Int = 0,
    val user_id: Int = 0,
    val consignee: String = "",
    private val province: String = "",
    private val city: String = "",
    private val district: String = "",
    private val twon: String = "",
    private val address: String = "",
    private val is_default: Int = 0,
    var isCheck: Boolean = false
)
