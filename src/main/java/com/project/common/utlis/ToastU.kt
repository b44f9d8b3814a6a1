package com.project.common.utlis

import android.widget.Toast
import com.project.common.base.appContext
import com.project.common.ext.toast

/** Static form of the centred toast, for Java callers and older code; isShort false keeps it up longer. */
object ToastU {
    @JvmStatic
    @JvmOverloads
    fun show(text: CharSequence?, isShort: Boolean = true) =
        if (isShort) text.toast() else Toast.makeText(appContext, text, Toast.LENGTH_LONG).show()
}
