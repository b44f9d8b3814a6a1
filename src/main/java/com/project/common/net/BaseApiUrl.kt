package com.project.common.net

/**
 * The base address ends with a slash so relative paths append directly.
 */
object BaseApiUrl {
    /**
     * 测试服
     */
    const val DEV_URL = "http://server.example/"
}
