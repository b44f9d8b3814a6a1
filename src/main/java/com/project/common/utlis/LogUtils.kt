package com.project.common.utlis

import timber.log.Timber

/**
 * Logs through Timber, so nothing is written unless the application planted a tree.
 */
object LogUtils {
    @JvmStatic
    fun i(msg: String?) = Timber.i(msg)

    @JvmStatic
    fun d(msg: String?) = Timber.d(msg)

    @JvmStatic
    fun e(msg: String?) = Timber.e(msg)
}
