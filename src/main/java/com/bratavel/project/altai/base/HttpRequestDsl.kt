package com.bratavel.project.altai.base

import kotlinx.coroutines.CoroutineScope

/**
 * rxHttpRequest { } 的配置: 请求体, 出错回调, 等待框类型 (0 不显示, 1 弹框, 2 页内加载, 3 自定义) 与提示语
 */
class HttpRequestDsl {

    var onRequest: suspend CoroutineScope.() -> Unit = {}

    var onError: ((Throwable) -> Unit)? = null

    var loadingType: Int = 0

    var loadingMessage: String = "请求网络中..."

    var requestCode: String = ""

    fun onRequest(block: suspend CoroutineScope.() -> Unit) {
        onRequest = block
    }
}
