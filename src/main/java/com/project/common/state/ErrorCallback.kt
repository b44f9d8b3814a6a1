/*
 * Gives the LoadSir error state its view by returning the layout_error layout resource.
 */
package com.project.common.state

import com.kingja.loadsir.callback.Callback
import com.project.common.R

class ErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
