package com.project.common.dialog;

import android.view.View;

/**
 * All callbacks default to no-ops; override only those needed.
 * Java, like DialogActionListener that extends it, so that Kotlin implementers of either get plain default methods.
 */
public interface BaseDialogListener {
    /**
     * 监听弹窗消失
     * @param tag 当前弹窗标识
     */
    default void onDismissDialog(int tag) {
    }

    /**
     * 监听弹窗出现
     */
    default void onShowDialog() {
    }

    /**
     * 弹窗所有容器回调
     * @param view  容器
     */
    default void onShowViewLyaout(View view) {
    }
}
