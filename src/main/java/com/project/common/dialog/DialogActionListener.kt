package com.project.common.dialog

import android.view.View

/**
 * Only OnViewClickListener must be implemented; the cancel callback defaults to nothing.
 */
interface DialogActionListener : BaseDialogListener {
    /**
     * 监听弹窗取消
     * @param view 弹窗容器
     * @param tag 当前弹窗标识
     */
    fun OnCancelListener(view: View?, tag: Int){}

    /**
     * 监听弹窗点击事件
     * @param view 弹窗容器
     * @param tag 当前弹窗标识
     */
    fun OnViewClickListener(view: View?, tag: Int)
}
