package com.project.common.dialog

import android.view.View

/**
 * All callbacks default to no-ops; override only those needed.
 */
interface BaseDialogListener {
    /**
     * 监听弹窗消失
     * @param tag 当前弹窗标识
     */
    fun onDismissDialog(tag: Int){}

    /**
     * 监听弹窗出现
     */
    fun onShowDialog(){}

    /**
     * 弹窗所有容器回调
     * @param view  容器
     */
    fun onShowViewLyaout(view: View){}
}
