package com.project.common.action

import android.os.SystemClock

/**
 * Tells a second call that comes within 1.5 s of the previous one (double back press to exit).
 */
object DoubleClickHelper {

    private var lastClickTime: Long? = null

    fun isOnDoubleClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val isDouble = lastClickTime?.let { now - it < 1500 } == true
        lastClickTime = now
        return isDouble
    }
}
