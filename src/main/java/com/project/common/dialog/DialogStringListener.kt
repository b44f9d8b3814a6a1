/*
 * Listener for dialogs returning a string result plus their tag.
 */
package com.project.common.dialog

interface DialogStringListener : BaseDialogListener {

    fun onCallbackString(content: String, tag: Int)
}
