/*
 * Immutable value of seven non-null sp_ string fields, compared by content as a data class.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class WithOrderShipping(
        val sp_city: String,
        val sp_county: String,
        val sp_mergename: String,
        val sp_mobile: String,
        val sp_name: String,
        val sp_province: String,
        val sp_remark: String
)
