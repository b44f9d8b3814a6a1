package com.project.common.net.bean

/**
 * @description 用于适配业务返回值
 */
data class ApiResponse<T>(
    var data: T,
    var code: Int = -1,
    var msg: String = ""
)
