/*
 * Runs notNullAction on a non-null receiver, otherwise nullAction.
 */
package com.project.common.ext

/**
 * @description 函数
 */

/**
 * 非空判断
 */
fun Any?.notNull(notNullAction: Any.() -> Unit, nullAction: () -> Unit) {
    this?.run { this.notNullAction() } ?: nullAction()
}
