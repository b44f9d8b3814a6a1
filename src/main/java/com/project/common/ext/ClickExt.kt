/*
 * Click helpers that attach one callback to several views, skipping null views, with one variant
 * that drops clicks arriving too soon.
 */
package com.project.common.ext

import android.view.View

/**
 * Shared by every clickNoRepeat view. With interval 500, clicks at 1000 and 1300 ms on different
 * views drop the second, and the time stays 1000.
 */
var lastClickTime = 0L

/**
 * 批量设置无法重复点击
 */
fun setOnClickNoRepeat(
    vararg views: View?,
    interval: Long = 500,
    onClick: (View) -> Unit,
) {
    views.forEach { view ->
        view?.clickNoRepeat(interval) {
            onClick(it)
        }
    }
}

/**
 * 无法重复点击View
 */
fun View.clickNoRepeat(
    interval: Long = 500,
    action: (View) -> Unit,
) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        //首次点击（0）不拦截
        if (lastClickTime != 0L) {
            if ((currentTime - lastClickTime) < interval) {
                return@setOnClickListener
            }
        }
        lastClickTime = currentTime
        action(it)
    }
}

/**
 * 批量设置可重复点击
 */
fun setOnclick(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach { v ->
        v?.let {
            it.setOnClickListener {
                onClick(it)
            }
        }
    }
}
