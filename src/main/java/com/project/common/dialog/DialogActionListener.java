package com.project.common.dialog;

import android.view.View;

/**
 * Only OnViewClickListener must be implemented; the cancel callback defaults to nothing.
 * Java, so that implementers may take the view as View or View?.
 */
public interface DialogActionListener extends BaseDialogListener {
    /**
     * 监听弹窗取消
     * @param view 弹窗容器
     * @param tag 当前弹窗标识
     */
    default void OnCancelListener(View view, int tag) {
    }

    /**
     * 监听弹窗点击事件
     * @param view 弹窗容器
     * @param tag 当前弹窗标识
     */
    void OnViewClickListener(View view, int tag);
}
