/*
 * Shows a centred tip dialog with a title, a body, a cancel button and a confirm button that stays
 * inert until an acknowledgement toggle is selected. The view is inflated and the dialog built
 * once, at construction. Each showDialog call refills the texts, rebinds the click handlers with
 * the new listener and tag, and resets the toggle before showing.
 */
package com.project.common.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.project.common.R
import com.project.common.ext.hideOffKeyboard

class CheckSelectTipDialog(private val activity: Activity) : DialogSetUp {

    private lateinit var dialog: AlertDialog
    private lateinit var mView: View
    private lateinit var tvTipTitle: TextView//标题
    private lateinit var tvTipContent: TextView//内容
    private lateinit var tvMyConfirmed: TextView//我已确定选择信息
    private lateinit var tvCancel: TextView//取消
    private lateinit var tvDetermine: TextView//确定选择
    private var listener: DialogActionListener? = null

    init {
        initDialogView(activity)
    }

    private fun initDialogView(activity: Activity) {
        mView = LayoutInflater.from(activity).inflate(R.layout.dialog_check_prompt_view, null)
        tvTipTitle = mView.findViewById(R.id.tv_Tip)
        tvTipContent = mView.findViewById(R.id.tv_Tip_content)
        tvMyConfirmed = mView.findViewById(R.id.tv_MyConfirmed)
        tvCancel = mView.findViewById(R.id.tv_cancel)
        tvDetermine = mView.findViewById(R.id.tv_determine)
        // Only an Activity and a view are passed, so no show or dismiss callback is attached, and
        // back press or an outside touch can dismiss the dialog.
        dialog = dialogView(activity, mView)
        dialogCenterSetting(dialog)
    }

    fun showDialog(tipTitle: String?, tipContent: String?, listener: DialogActionListener?, tag: Int) {
        hideOffKeyboard(activity)
        tvTipTitle.text = tipTitle
        tvTipContent.text = tipContent
        tvCancel.setOnClickListener { dialog.dismiss() }

        tvDetermine.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed first, then the listener receives the whole inflated view
            // rather than the clicked button, along with the caller's tag.
            listener?.OnViewClickListener(mView, tag)
        }

        // Acknowledgement and confirm start unselected and confirm unclickable on every show, so
        // the listener cannot fire before acknowledgement.
        tvMyConfirmed.isSelected = false
        tvDetermine.isSelected = false
        tvDetermine.isClickable = false
        tvMyConfirmed.setOnClickListener {
            // Confirm mirrors the toggle, so a second tap on the acknowledgement disables confirm
            // again.
            tvMyConfirmed.isSelected = !tvMyConfirmed.isSelected
            tvDetermine.isSelected = tvMyConfirmed.isSelected
            tvDetermine.isClickable = tvMyConfirmed.isSelected
        }

        dialog.show()
    }
}
