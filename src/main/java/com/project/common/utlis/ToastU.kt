package com.project.common.utlis

import com.project.common.ext.toast

/** Static form of the centred toast, for Java callers and older code. */
object ToastU {
    @JvmStatic
    fun show(text: CharSequence?) = text.toast()
}
