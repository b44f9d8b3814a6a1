package com.project.common.ext

import com.project.common.base.appContext
import com.project.common.base.baseDiaog.BaseDialogFragment

/** dp to px on the application's screen. */
fun dp2px(dpValue: Float): Int = BaseDialogFragment.dp2px(appContext, dpValue)

val Int.dp: Int get() = dp2px(toFloat())

/** Same as dp; the screens read it as a property, as a receiver call and as a plain call. */
val Int.getDp: Int get() = dp

@JvmName("intGetDp")
fun Int.getDp(): Int = dp

@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp

fun getScreenWidth(): Int = BaseDialogFragment.getScreenWidth(appContext)
