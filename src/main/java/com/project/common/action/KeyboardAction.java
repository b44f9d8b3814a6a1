/*
 * Default keyboard helpers for implementing classes. Each method gets the input method service
 * from the view's context and does nothing when the view or the service is null.
 */
package com.project.common.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * des：键盘action
 */
public interface KeyboardAction {

    /**
     * 显示软键盘
     */
    default void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 is a plain show request, not SHOW_FORCED, so a later hide with
            // HIDE_NOT_ALWAYS still closes it.
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    default void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hiding needs the view's window token. HIDE_NOT_ALWAYS keeps the keyboard up only if
            // it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     *  切换软键盘显示状态
     */
    default void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Here the view only supplies the context. The toggle passes no show or hide flags and
            // does not target this view.
            manager.toggleSoftInput(0,0);
        }
    }
}
