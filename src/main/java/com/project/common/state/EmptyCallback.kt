/*
 * Gives the LoadSir empty state its view by returning the layout_empty layout resource.
 */
package com.project.common.state

import com.kingja.loadsir.callback.Callback
import com.project.common.R

class EmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}
