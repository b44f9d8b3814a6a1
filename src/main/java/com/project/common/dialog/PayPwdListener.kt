/*
 * Listener for password dialogs; both callbacks default to doing nothing.
 */
package com.project.common.dialog

interface PayPwdListener : BaseDialogListener {
    fun onPwdListener(password: String, tag: Int){}
    fun onForgotPwdListener(password: String, tag: Int){}
}
