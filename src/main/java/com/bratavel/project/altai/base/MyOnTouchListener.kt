/*
 * Declares a callback that takes a MotionEvent and returns a Boolean result.
 */
package com.bratavel.project.altai.base

import android.view.MotionEvent

interface MyOnTouchListener{
    fun onTouch(ev: MotionEvent): Boolean
}
