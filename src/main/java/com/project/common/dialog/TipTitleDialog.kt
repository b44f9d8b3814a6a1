/*
 * Builds a prompt dialog from one inflated layout whose title, content and button texts are set
 * through chained setters that each return the same instance. The views are inflated and looked up
 * once in init, so setters work before or between showDialog calls. showDialog hides the keyboard,
 * wraps the shared view in a new AlertDialog, and wires cancel and confirm clicks to dismiss it
 * and then report to the listener with the given tag. It lets the listener adjust the view, then
 * shows it.
 */
package com.project.common.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.project.common.R
import com.project.common.ext.hideOffKeyboard

/**
 * @Description Dialog(提示内容)
 */
class TipTitleDialog(private val activity: Activity) : DialogSetUp {

    private var listener: DialogActionListener? = null
    /**
     * Assigned only in showDialog; the click handlers that read it are attached after that
     * assignment, so they never see it uninitialised.
     */
    private lateinit var dialog: AlertDialog

    //tip 布局
    private lateinit var mView: View
    private lateinit var tvTipTitle: TextView
    private lateinit var tvTipContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvDetermine: TextView
    private lateinit var viewLine: View


    init {
        initDialogView(activity)
    }

    //创建Tip对话框
    private fun initDialogView(
        activity: Activity,
    ) {
        mView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_prompt_content_view, null)
        tvTipTitle = mView.findViewById(R.id.tv_Tip)
        tvTipContent = mView.findViewById(R.id.tv_Tip_content)
        tvCancel = mView.findViewById(R.id.tv_cancel)
        tvDetermine = mView.findViewById(R.id.tv_determine)
        viewLine = mView.findViewById(R.id.view_line)
    }

    //取消按钮文字
    fun setCancelText(cancelText: String?): TipTitleDialog {
        tvCancel.text = cancelText
        return this
    }

    //确认按钮文字
    fun setConfirmText(confirmtext: String?): TipTitleDialog {
        tvDetermine.text = confirmtext
        return this
    }

    //标题,不写不显示
    fun setTipTitle(tipTitle: String?): TipTitleDialog {
        // Both null and "" hide the title and leave its old text in place, so a later non-empty
        // title makes it visible again.
        if (tipTitle.isNullOrEmpty()) {
            tvTipTitle.visibility = View.GONE
        } else {
            tvTipTitle.visibility = View.VISIBLE
            tvTipTitle.text = tipTitle
        }
        return this
    }

    //内容
    fun setTipContent(tipContent: CharSequence?): TipTitleDialog {
        tvTipContent.text = tipContent
        return this
    }

    //隐藏取消按钮与分隔线，只显示确认按钮
    fun setViewLine(isHid: Boolean = false): TipTitleDialog {
        // true hides the cancel button and divider, leaving only confirm; calling with no argument
        // shows both again.
        tvCancel.visibility = if (isHid) View.GONE else View.VISIBLE
        viewLine.visibility = if (isHid) View.GONE else View.VISIBLE
        return this
    }

    fun showDialog(
        listener: DialogActionListener?,
        tag: Int = 0,
        isCancelable: Boolean = true,
    ): AlertDialog {
        activity.hideOffKeyboard()
        // Each call replaces dialog, and the click handlers below are reassigned to the new one.
        // mView is taken out of the previous dialog first, as a view can have only one parent.
        (mView.parent as? ViewGroup)?.removeView(mView)
        dialog = dialogView(activity, mView, listener, tag, isCancelable)
        dialog.dialogCenterSetting()
        this.listener = listener
        // The handlers capture this call's listener and tag, so a click always reports the tag
        // from the latest showDialog; dismiss runs before the callback.
        tvCancel.setOnClickListener {
            dialog.dismiss()
            if (listener != null) {
                listener.OnCancelListener(mView, tag)
            }
        }
        tvDetermine.setOnClickListener {
            dialog.dismiss()
            if (listener != null) {
                listener.OnViewClickListener(mView, tag)
            }
        }
        // Runs before show, so the listener can change mView before it appears.
        if (listener != null) {
            listener.onShowViewLyaout(mView)
        }
        dialog.show()
        return dialog
    }
}
