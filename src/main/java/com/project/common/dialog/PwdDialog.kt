/*
 * Builds one password-entry AlertDialog when constructed and reuses it on every show. The layout
 * is inflated once, and references to its title, tip line, forgot-password label and PwdEditText
 * are kept. Callers either use showPassWordDialog and its two presets, which fill the text, wire
 * callbacks and show the dialog, or chain the setters and then call showDialog. Entry counts as
 * complete when the typed length equals the edit text's getTextLength(). The keyboard then closes,
 * the dialog is dismissed, and the listener gets the text together with the caller's tag.
 */
package com.project.common.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.project.common.R
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.ext.hideOffKeyboard
import com.project.common.widget.PwdEditText

class PwdDialog(private val activity: Activity) : DialogSetUp {
    private lateinit var tvTipTitle: TextView
    private lateinit var tvTipContent: TextView
    private lateinit var tvForgotPassword: TextView
    private lateinit var etPwdEditText: PwdEditText
    private lateinit var mView: View
    private lateinit var dialog: AlertDialog

    /**
     * Views are inflated here before any setter or show call, because the lateinit fields would
     * throw if read earlier.
     */
    init {
        initDialogView(activity)
    }

    /**
     *@desc :    输入密码
     */
    fun showPwdDialog(listener: PayPwdListener, tag: Int = 1) {
        // The tag defaults to 1 here and to 2 in the wrong-code preset, so one listener can tell
        // the first prompt from a retry.
        showPassWordDialog(getStringExt(R.string.pwd_enter_Security_Code), "", listener, tag)
    }

    /**
     *@desc :    密码错误
     */
    fun showPwdTipDialog(tipContent: String = "", listener: PayPwdListener, tag: Int = 2) {
        showPassWordDialog(getStringExt(R.string.pwd_enter_wrong_Security_Code), tipContent, listener, tag)
    }

    /**
     *@desc:        输入密码的弹框
     *@param:       tipTitle:标题，tipContent:内容（输入密码错误提示等，可为空）
     * listener:监听（密码输入完成回调，忘记密码点击回调）tag:忘记密码（1：输入密码，2：密码错误）具体使用看情况
     */
    fun showPassWordDialog(tipTitle: String, tipContent: String?, listener: PayPwdListener?, tag: Int = 0) {
        hideOffKeyboard(activity)
        tvTipTitle.text = tipTitle
        // A null or empty tip hides the line; showPwdDialog passes "", so only the title appears.
        if (!tipContent.isNullOrEmpty()) {
            tvTipContent.visibility = View.VISIBLE
            tvTipContent.text = tipContent
            tvTipContent.setTextColor(getColorExt(R.color.red))
        } else {
            tvTipContent.visibility = View.GONE
        }
        // This replaces any earlier click handler, so only the latest listener and tag receive the
        // forgot-password event.
        tvForgotPassword.setOnClickListener {
            dialog.dismiss()
            listener?.onForgotPwdListener("忘记密码", tag)
        }
        // For example, if getTextLength() is 6, the sixth character closes the keyboard, dismisses
        // the dialog and passes all six characters with the tag.
        etPwdEditText.setOnTextChangeListener { s ->
            if (s.length == etPwdEditText.getTextLength()) {
                etPwdEditText.closeKeyboard()
                dialog.dismiss()
                listener?.onPwdListener(etPwdEditText.getText().toString(), tag)
            }
        }
        showDialog()
    }

    private fun initDialogView(activity: Activity) {
        // The view is inflated with no parent, so the root's layout params from the XML are not
        // applied at this step.
        mView = LayoutInflater.from(activity).inflate(R.layout.dialog_password_view, null)
        dialog = dialogView(activity, mView)
        tvTipTitle = mView.findViewById(R.id.tv_Tip)
        tvTipContent = mView.findViewById(R.id.tv_Tip_content)
        tvForgotPassword = mView.findViewById(R.id.tv_forgot_password)
        etPwdEditText = mView.findViewById(R.id.et_PwdEditText)
        dialogCenterSetting(dialog)
    }

    fun showDialog() {
        dialog.show()
    }

    /**
     * @desc 设置标题
     */
    fun setTipTitle(title: String): PwdDialog {
        tvTipTitle.text = title
        return this
    }

    /**
     * @desc 设置内容文字
     */
    fun setTipContent(content: String = getStringExt(R.string.pwd_enter_wrong_Security_Code)): PwdDialog {
        tvTipContent.text = content
        tvTipContent.visibility = View.VISIBLE

        return this
    }

    /**
     * @desc 密码结果回调
     */
    fun setPayPwdListener(listener: PayPwdListener, tag: Int = 0): PwdDialog {
        // This uses the same completion rule as showPassWordDialog but does not show the dialog,
        // so call showDialog afterwards.
        tvForgotPassword.setOnClickListener {
            dialog.dismiss()
            listener.onForgotPwdListener("忘记密码", tag)
        }
        etPwdEditText.setOnTextChangeListener { s ->
            if (s.length == etPwdEditText.getTextLength()) {
                etPwdEditText.closeKeyboard()
                dialog.dismiss()
                listener.onPwdListener(etPwdEditText.getText().toString(), tag)
            }
        }
        return this
    }

    /**
     * @desc 设置内容颜色
     */
    fun setTipContentColor(colorId: Int = R.color.red): PwdDialog {
        // colorId is a colour resource id resolved through getColorExt, not a raw colour value.
        tvTipContent.setTextColor(getColorExt(colorId))
        return this
    }

}
