/*
 * Immutable value holder of one Int and two Strings, compared by value.
 */
package com.bratavel.project.altai.ui.rebatePool.bean

data class OrderBonusAccelerateSpeedBean(
    val quicken_task: Int,
    val unlock_sy: String,
    val unlock_time: String
)
