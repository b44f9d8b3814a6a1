/*
 * Builds AlertDialogs around a caller's view and styles their windows for centre, bottom, top or
 * full-screen placement. Every builder funnels into the five-parameter dialogView, which wires the
 * optional show and dismiss callbacks. The placement helpers then call dialogSetting or
 * dialogFullScreenSetting to set the animation, a transparent background, full width and gravity.
 * The extension variants let an implementer call the same helpers with the Activity or AlertDialog
 * as the receiver.
 */
package com.project.common.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.project.common.R

interface DialogSetUp {

    /**
     * 居中弹窗
     * @param view 弹窗容器
     * @param isCancelable 是否可取消
     */
    fun centerDialogView(activity: Activity, view: View, isCancelable: Boolean = true): AlertDialog {
        val dialog = dialogView(activity, view)
        // The dialog comes back cancelable by default, so these two calls are what apply
        // isCancelable. Passing false blocks both back-press and outside-touch dismissal.
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialogCenterSetting(dialog)
        return dialog
    }

    fun dialogCenterSetting(dialog: AlertDialog) {
        dialogSetting(dialog, R.style.centerAnimStyle, Gravity.CENTER)
    }

    fun dialogBottomSetting(dialog: AlertDialog) {
        dialogSetting(dialog, R.style.BottomAnimStyle, Gravity.BOTTOM)
    }

    fun dialogSetting(dialog: AlertDialog, styleResId: Int, gravity: Int) {
        // A zero style id skips this step, which is how the NotAnim helpers leave the window
        // animation untouched.
        if (styleResId > 0) {
            dialog.window?.setWindowAnimations(styleResId)
        }
        // The transparent window background lets the layout's own background and shape show at
        // full width.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(gravity)
    }

    /**
     * 底部弹窗
     * @param view 弹窗容器
     * @param listener 弹窗监听 null 要监听就在这里new 默认在这引用会出现无法释放问题
     * @param tag 弹窗标识
     * @return AlertDialog
     */
    fun bottomDialogView(
            activity: Activity,
            view: View,
            listener: BaseDialogListener? = null,
            tag: Int = 0): AlertDialog {
        // Unlike the other builders, this one forwards the listener and tag, so the bottom dialog
        // can report show and dismiss.
        val dialog = dialogView(activity, view, listener = listener, tag = tag)
        dialogBottomSetting(dialog)
        return dialog
    }

    /**
     * 弹签容器
     * @param view 容器
     * @param listener 弹窗监听 null 要监听就在这里new 默认在这引用会出现无法释放问题
     * @param isCancelable 是否可取消
     * @param tag 弹窗标识
     * @return AlertDialog
     */
    fun dialogView(
            activity: Activity,
            view: View,
            listener: BaseDialogListener? = null,
            tag: Int = 0,
            isCancelable: Boolean = true,
    ): AlertDialog {
        val dialog: AlertDialog = AlertDialog.Builder(activity).setView(view).create()
        dialog.setContentView(view)
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        // Both lambdas capture the listener, so it stays reachable for as long as the dialog does.
        // The tag is handed back unchanged so that one listener can tell its dialogs apart.
        dialog.setOnDismissListener { listener?.onDismissDialog(tag) }
        dialog.setOnShowListener { listener?.onShowDialog() }
        return dialog
    }

    /**
     * 默认弹签容器
     * @param view 容器
     * @param isCancelable 是否可取消
     */
    fun dialogView(activity: Activity, view: View, isCancelable: Boolean = true,): AlertDialog {
        // This uses no listener and tag 0, so no show or dismiss callback fires.
        return dialogView(activity, view, null, 0, isCancelable)
    }

    /*
     * The receiver forms the screens call (activity.dialogView(view), dialog.dialogCenterSetting()...).
     * Those whose JVM signature would equal a function above take one more defaulted parameter.
     */
    fun Activity.dialogView(view: View): AlertDialog = dialogView(this, view, true)

    fun Activity.bottomDialogView(view: View, listener: BaseDialogListener? = null): AlertDialog =
        bottomDialogView(this, view, listener, 0)

    /**
     * The gravity changes placement but not the animation. For example, Gravity.TOP places the
     * dialog at the top while it still uses centerAnimStyle.
     */
    fun Activity.centerDialogView(view: View, isCancelable: Boolean = true, gravity: Int = Gravity.CENTER): AlertDialog =
        dialogView(this, view, isCancelable).also { dialogSetting(it, R.style.centerAnimStyle, gravity) }

    /**
     * Passing 0 as styleResId keeps the centre gravity but skips the animation.
     */
    fun AlertDialog.dialogCenterSetting(styleResId: Int = R.style.centerAnimStyle) = dialogSetting(this, styleResId, Gravity.CENTER)

    fun AlertDialog.dialogBottomSetting(styleResId: Int = R.style.BottomAnimStyle) = dialogSetting(this, styleResId, Gravity.BOTTOM)

    /**
     * 全屏设置
     */
    fun dialogFullScreenSetting(dialog: AlertDialog, styleResId: Int, gravity: Int) {
        if (styleResId > 0) {
            dialog.window?.setWindowAnimations(styleResId)
        }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height also fills the parent, which is the only difference from dialogSetting.
        dialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(gravity)
    }

    /**
     * 顶部设置
     */
    fun dialogTopSetting(dialog: AlertDialog) {
        dialogSetting(dialog, R.style.TopAnimStyle, Gravity.TOP)
    }

    /**
     * 中间无动画
     */
    fun dialogCenterNotAnim(dialog: AlertDialog) {
        // Zero fails the styleResId > 0 check, so only the background, width and gravity are set.
        dialogSetting(dialog, 0, Gravity.CENTER)
    }

    /**
     * 顶部无动画
     */
    fun dialogTopNotAnim(dialog: AlertDialog) {
        dialogSetting(dialog, 0, Gravity.TOP)
    }
}
