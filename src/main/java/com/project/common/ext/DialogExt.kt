/*
 * Keeps one loading dialog in a file-level variable shared by every activity and fragment.
 * showLoadingExt builds the dialog only when none exists, so a repeat call while it is shown
 * reuses it, along with its first message. dismissLoadingExt dismisses the dialog and clears the
 * reference, so the next show builds a new dialog on the current screen.
 */
package com.project.common.ext

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.project.common.R

/**
 * Set by showLoadingExt and reset to null by dismissLoadingExt, whether that call is direct or
 * comes through the dismiss listener.
 */
private var loadingDialog: Dialog? = null


fun AppCompatActivity.showLoadingExt(message: String = getStringExt(R.string.public_loading)) {
    if (!this.isFinishing) {
        if (loadingDialog == null) {
            this.hideOffKeyboard()
            loadingDialog = Dialog(this, R.style.loadingDialogTheme)
            // Back can cancel the dialog; cancelling fires the dismiss listener, which clears
            // loadingDialog.
            loadingDialog?.setCancelable(true)
            loadingDialog?.setCanceledOnTouchOutside(false)
            val view: View = LayoutInflater.from(this).inflate(R.layout.layout_custom_progress_dialog_view, null)
            val loadingTips: TextView = view.findViewById(R.id.loading_tips)
            loadingTips.text = message
            loadingDialog?.setContentView(view)
            // Clears the shared reference whenever the dialog closes, so a closed dialog is not
            // shown again.
            loadingDialog?.setOnDismissListener {
                dismissLoadingExt()
            }
        }

        loadingDialog?.run { show() }
    }
}


fun Fragment.showLoadingExt(message: String = getStringExt(R.string.public_loading)) {
    // Nothing happens when the fragment has no activity or its activity is finishing.
    this.activity?.run {
        if (!this.isFinishing) {
            if (loadingDialog == null) {
                this.hideOffKeyboard()
                loadingDialog = Dialog(this@showLoadingExt.requireActivity(), R.style.loadingDialogTheme)
                loadingDialog?.setCancelable(true)
                loadingDialog?.setCanceledOnTouchOutside(false)
                val view = LayoutInflater.from(this).inflate(R.layout.layout_custom_progress_dialog_view, null)
                val loadingTips: TextView = view.findViewById(R.id.loading_tips)
                loadingTips.text = message
                loadingDialog?.setContentView(view)
                loadingDialog?.setOnDismissListener {
                    dismissLoadingExt()
                }
            }
            loadingDialog?.run { show() }
        }
    }
}


fun AppCompatActivity.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}


fun Fragment.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}
