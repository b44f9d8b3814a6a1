/*
 * Callbacks for activity start and resume events, with empty defaults, so implementers override
 * only what they need.
 */
package com.project.common.manager

/**
 * @description 程序状态回调
 */
interface AppActivityManagerListener {
    fun onActivityStarted() {}

    fun onActivityResumed() {}
}
