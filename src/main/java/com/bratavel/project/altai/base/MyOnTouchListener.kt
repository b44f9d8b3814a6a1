package com.bratavel.project.altai.base

import android.view.MotionEvent

interface MyOnTouchListener{
    /**
     * The event may be null, so implementations must handle that case.
     */
    fun onTouch(ev: MotionEvent?): Boolean
}
