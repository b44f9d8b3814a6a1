/*
 * Combines the Offline and Online option sets into a single payment-way value.
 */
package com.bratavel.project.altai.ui.user.bean

data class PayWay(
    val offline: Offline,
    val online: Online
)
