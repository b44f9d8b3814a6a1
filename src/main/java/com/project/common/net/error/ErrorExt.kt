/*
 * Turns any Throwable into text for the user and a number code. getErrorMsg first maps network
 * failures to string resources through appContext. If none match, it uses per-type text, then the
 * exception's message, then toString(). show() displays that text, and getErrorCode reads the
 * string code carried by status and parse exceptions.
 */
package com.project.common.net.error

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.gson.JsonSyntaxException
import com.project.common.R
import com.project.common.base.appContext
import com.project.common.ext.show
import com.project.common.net.parser.MyParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

/**
 * @description 异常扩展
 */

fun Throwable.show() {
    this.getErrorMsg().show()
}

/**
 * Examples: a status of "404" gives 404, a code that is not a number gives -1, and other exception
 * types give "-1", so -1.
 */
fun Throwable.getErrorCode(): Int {
    val errorCode = when (this) {
        is HttpStatusCodeException -> statusCode
        is ParseException -> errorCode
        is MyParseException -> errorCode
        else -> "-1"
    }
    // 无法解析为数字时返回 -1
    return try {
        errorCode.toInt()
    } catch (e: Exception) {
        -1
    }
}

/**
 * Network mapping is tried before the type cases. A 416 status gets fixed text, while other
 * statuses give null and fall through to message.
 */
fun Throwable.getErrorMsg() = handleNetworkException(this)
    ?: when (this) {
        is HttpStatusCodeException -> {
            when (statusCode) {
                "416" -> "请求范围不符合要求"
                else -> null
            }
        }
        is JsonSyntaxException -> "数据解析失败,请稍后再试"
        is ParseException -> {
            message ?: errorCode
        }
        is MyParseException -> {
            message ?: errorCode
        }
        else -> null
    } ?: message ?: toString()


/**
 * 处理网络异常
 */
private fun <T> handleNetworkException(throwable: T) = when (throwable) {
    is UnknownHostException -> {
        // An unknown host with no usable network is reported as offline; otherwise it is reported
        // as a general network error.
        if (!appContext.isNetworkConnected()) R.string.notify_no_network
        else R.string.network_error
    }
    is SocketTimeoutException, is TimeoutException -> R.string.time_out_please_try_again_later
    is ConnectException -> R.string.esky_service_exception
    else -> -1
}.let {
    // -1 marks "no match", and turning it into null lets the caller try its other cases.
    if (it == -1) null
    else appContext.getString(it)
}

/**
 * With no active network it reports false.
 */
private fun Context.isNetworkConnected(): Boolean {
    //获取ConnectivityManager对象
    val connManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    //获取NetworkInfo对象
    val networkInfo: NetworkInfo? = connManager.activeNetworkInfo
    //判断NetworkInfo对象是否为空
    if (networkInfo != null) return networkInfo.isAvailable
    return false
}
