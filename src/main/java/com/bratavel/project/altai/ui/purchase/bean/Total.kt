/*
 * Aggregate count, payment and rebate score, each held as a string.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class Total(
    val count_num: String,
    val count_payment: String,
    val count_rebate_score: String

)
