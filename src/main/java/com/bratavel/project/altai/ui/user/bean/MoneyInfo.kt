/*
 * alr_reward and estimate_reward default to "0" when a constructor call leaves them out.
 */
package com.bratavel.project.altai.ui.user.bean

data class MoneyInfo(
    val history: String,
    val alr_reward: String = "0",
    val estimate_reward: String = "0",
    val list: Moneyin
)
