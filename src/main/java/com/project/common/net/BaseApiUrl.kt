/*
 * Holds the server base addresses; HOST_URL is a var, so it can be changed at runtime.
 */
package com.project.common.net

import com.project.common.BuildConfig
import rxhttp.wrapper.annotation.DefaultDomain

object BaseApiUrl {
    /**
     * 测试服
     */
    const val DEV_URL = "http://server.example/"

    /**
     * 默认域名, 相对路径的请求都接在它后面; Application 启动时可改指别处
     */
    @DefaultDomain
    @JvmField
    var HOST_URL: String = BuildConfig.HOST_URL
}
