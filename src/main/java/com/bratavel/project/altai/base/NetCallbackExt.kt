/*
 * Lets a view model build a request DSL and run it in a lifecycle-bound coroutine, with loading
 * state shown at start and cleared at finish. Failures go first to errorCodeProcess on the top
 * activity and then to the DSL's onError.
 */
package com.bratavel.project.altai.base

import androidx.lifecycle.rxLifeScope

import com.bratavel.project.altai.net.error.errorCodeProcess
import com.project.common.base.BaseViewModel
import com.project.common.loadingtype.LoadingDialogEntity
import com.project.common.manager.AppActivityManager

fun BaseViewModel.rxHttpRequest(requestDslClass: HttpRequestDsl.() -> Unit) {
    val dsl = HttpRequestDsl().also(requestDslClass)
    //调用协程
    rxLifeScope.launch(
        {
            //请求接口
            dsl.onRequest(this)
            //请求成功
            if (dsl.loadingType == 2) {
                // Only loadingType 2 reports success, and type 0 never shows or hides a loading
                // dialog.
                loadingChange.showSuccess.value = true
            }

        }, {
            it.printStackTrace()
            // If there is no top activity, error-code handling is skipped but onError still runs.
            val context = AppActivityManager.getInstance().topActivity
            context?.errorCodeProcess(it)
            //请求报错，返回错误信息
            dsl.onError?.invoke(it)

        }, {
            //请求开始，显示等待框
            if (dsl.loadingType != 0) {
                loadingChange.loading.value = LoadingDialogEntity(dsl.loadingType, dsl.loadingMessage, true, dsl.requestCode)
            }
        }, {
            //请求结束，关闭等待框
            if (dsl.loadingType != 0) {
                loadingChange.loading.value = LoadingDialogEntity(dsl.loadingType, dsl.loadingMessage, false, dsl.requestCode)
            }
        })
}
