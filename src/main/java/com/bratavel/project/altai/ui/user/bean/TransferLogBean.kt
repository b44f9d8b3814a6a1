/*
 * One transfer log entry, held as an immutable data class of three Strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class TransferLogBean(
    val cls: String,
    val coin: String,
    val created_time: String
)
