/*
 * Builds a confirm/cancel prompt dialog from one inflated layout. The constructor inflates the
 * layout and looks up its views, so the chainable setters can run before the dialog exists. Each
 * setter returns this. showTipCententDialog then creates the AlertDialog through DialogSetUp's
 * dialogView, wires both buttons to the listener and shows it. The dialog property is lateinit, so
 * it is only readable after a show call.
 */
package com.bratavel.project.altai.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bratavel.project.altai.R
import com.project.common.dialog.DialogActionListener
import com.project.common.dialog.DialogSetUp
import com.project.common.ext.gone
import com.project.common.ext.visible
import com.project.common.widget.shape.DevShapeUtils

class TipCententDialog(val activity: Activity) : DialogSetUp {

    /**
     * Assigned only in showTipCententDialog, and a new dialog replaces it on every call; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog
        private set
    private var listener :DialogActionListener? = null

    private lateinit var mView: View
    private lateinit var tvTipTitle: TextView
    private lateinit var tvTipContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView

    private lateinit var viewLine: View
    private lateinit var tvTipPic: ImageView

    init {
        initDialogView(activity)
    }


    /**
     * Inflates with a null parent, and every later setter and listener works on these same view
     * references.
     */
    private fun initDialogView(activity: Activity) {
        mView = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt_content_view_02, null)
        tvTipTitle = mView.findViewById(R.id.tv_Tip)
        tvTipContent = mView.findViewById(R.id.tv_Tip_content)
        tvCancel = mView.findViewById(R.id.tv_cancel)
        tvConfirm = mView.findViewById(R.id.tv_confirm)
        tvTipPic = mView.findViewById(R.id.tv_tip_pic)
        viewLine = mView.findViewById(R.id.view_line)
    }


    private fun defaultDevShape() {

        DevShapeUtils.shape(0)
                .line(1, R.color.text_color_959595)
                .solid(R.color.white)
                .radius(22f).into(tvCancel)

        DevShapeUtils.shape(0)
                .solid(R.color.text_color_0B131B)
                .radius(22f).into(tvConfirm)

    }

    /**
     * 显示 取消图标形状
     */

    fun setLefitShape(bgColorResId: Int, radius: Float, lineWidth: Int = 0, lineColor: Int) {
        val shape = DevShapeUtils.shape(0)
        if (lineWidth != 0) {
            shape.line(lineWidth, lineColor)
        }
    }

    /**
     * 显示 确认图标设置
     */

    fun setRightShape(bgColorResId: Int, radius: Float, lineWidth: Int = 0, lineColor: Int) {
        val shape = DevShapeUtils.shape(0)
        if (lineWidth != 0) {
            shape.line(lineWidth, lineColor)
        }
    }




    /**
     * 显示 是否显示提示图标
     */
    fun setTipPic(isShow: Boolean): TipCententDialog {
        if (isShow) {
            tvTipPic.visible()
        } else {
            tvTipPic.gone()
        }
        return this
    }

    /**
     * 取消按钮文字
     */
    fun setCancelText(cancelText: String?): TipCententDialog {
        // A null or empty argument keeps whatever text the button already has, so passing ""
        // cannot blank the label.
        if (cancelText!= null && cancelText.isNotEmpty()) {
            tvCancel.text = cancelText
        }
        return this
    }


    /**
     * 确认按钮文字
     */
    fun setConfirmText(confirmtext: String?): TipCententDialog {
        if (confirmtext != null && confirmtext.isNotEmpty()) {
            tvConfirm.text = confirmtext
        }
        return this
    }

    /**
     * 提示标题
     * "提示"
     */
    fun setTipTitle(tipTitle: String?): TipCententDialog {
        // A null or empty title returns at once, leaving the title's current text and visibility
        // as they were.
        if(tipTitle != null && tipTitle.isNotEmpty()){
            if (tipTitle.isEmpty()) {
                tvTipTitle.visibility = View.GONE
            } else {
                tvTipTitle.visibility = View.VISIBLE
                tvTipTitle.text = tipTitle
            }
        }
        return this
    }

    /**
     * 提示内容
     */
    fun setTipContent(tipContent: CharSequence?): TipCententDialog {
        // As with the buttons, null or empty content leaves the previous text in place.
        if (tipContent != null && tipContent.isNotEmpty()) {
            tvTipContent.text = tipContent
        }
        return this
    }

    /**
     * 设置取消按钮是否显示，true:隐藏
     */

    fun setViewLine(isHid :Boolean = false): TipCententDialog {
        // The cancel button and the divider line always switch together: true hides both, and the
        // default false shows both.
        tvCancel.visibility = if(isHid) View.GONE else View.VISIBLE
        viewLine.visibility =if(!isHid){ View.VISIBLE} else {View.GONE}
        return this

    }

    /**
     * The tag goes to dialogView and comes back in OnViewClickListener when confirm is pressed,
     * while cancel always reports the fixed code 1000 to onDismissDialog.
     */
    fun showTipCententDialog(listener: DialogActionListener?, tag:Int = 0, isCancelable : Boolean = true):TipCententDialog {
        dialog = dialogView(activity, mView,listener,tag, isCancelable)
        // Both handlers dismiss the dialog first and then notify the listener, and a null listener
        // just closes it.
        tvCancel.setOnClickListener {
            dialog.dismiss()
            listener?.onDismissDialog(1000)
        }
        tvConfirm.setOnClickListener {
            dialog.dismiss()
            listener?.OnViewClickListener(mView,tag)
        }
        // The listener receives the content view before the dialog is shown, so it can still
        // adjust the views.
        listener?.onShowViewLyaout(mView)
        dialogCenterSetting(dialog)
        dialog.show()

        return this

    }
}
