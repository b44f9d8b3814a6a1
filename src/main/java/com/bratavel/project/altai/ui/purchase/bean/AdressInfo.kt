/*
 * Holds one address record with numeric province, city and county ids, contact name, mobile and
 * default flag.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class AdressInfo(
    val city: Int,
    val county: Int,
    val create_at: String,
    val id: Int,
    val is_default: Int,
    val mergename: String,
    val mobile: String,
    val name: String,
    val province: Int,
    val remark: String,
    val uid: Int,
    val update_at: String
)
