/*
 * Gives the LoadSir loading state its view, the layout_load layout.
 */
package com.project.common.state

import android.content.Context
import android.view.View

import com.kingja.loadsir.callback.Callback
import com.project.common.R

class LoadingCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_load
    }

    /**
     * Returning true consumes a tap on this view. LoadSir then does not pass it to the reload
     * listener while loading is shown.
     */
    override fun onReloadEvent(context: Context?, view: View?): Boolean {
        return true
    }
}
