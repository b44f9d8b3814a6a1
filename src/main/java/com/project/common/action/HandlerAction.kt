package com.project.common.action

import android.os.Handler
import android.os.Looper

/**
 * Posts work on the main thread for the screens that implement it.
 */
interface HandlerAction {

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean = HANDLER.postDelayed(runnable, delayMillis)

    companion object {
        val HANDLER = Handler(Looper.getMainLooper())
    }
}
