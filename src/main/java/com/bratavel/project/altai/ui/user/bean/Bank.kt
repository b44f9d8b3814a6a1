/*
 * Holds a bank entry: card, bank name and account, all strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class Bank(
    val bank_card: String,
    val bank_name: String,
    val bank_account: String
)
