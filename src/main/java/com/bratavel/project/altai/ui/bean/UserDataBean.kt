/*
 * Holds a flat set of profile fields plus a nested AddressBean as an immutable data class, so
 * Kotlin derives equality, hashing, toString and copy from these constructor properties.
 */
package com.bratavel.project.altai.ui.bean

/**
 * Only area_text, rz_money and area_code_ids have defaults, so every other property must be given
 * when constructing.
 */
data class UserDataBean(
    val address: AddressBean,

    val area_display: Int,
    val city: Int,
    val company: String,
    val company_display: Int,
    val county: Int,
    val province: Int,
    val real_name: String,
    val intro: String,
    val birthday: String,
    val alipay: String,
    val idcard: String,
    val idname: String,
    val bankno: String,
    val wx: String,
    val qq: String,
    val email: String,
    val sex: Int,
    val area_text: String = "",
    val rz_money: String = "",
    val area_code_ids: String = "",
    val uid: Int,
    val data_id: Int
)
