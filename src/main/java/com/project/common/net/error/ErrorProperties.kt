/*
 * Property forms of getErrorCode() and getErrorMsg() on any Throwable.
 */
package com.project.common.net.error

/** getErrorCode() / getErrorMsg() 的属性写法 */
val Throwable.errorCode: Int
    get() = getErrorCode()

val Throwable.errorMsg: String
    get() = getErrorMsg()
