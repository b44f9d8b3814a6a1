/*
 * Names the numeric error codes compared against a failure's errorCode.
 */
package com.bratavel.project.altai.net.error

/**
 *  网络错误码
 */
object NetConstantCode {
    //登陆过期
    const val ERROR_CODE_401: Int = 401
    //出错了
    const val ERROR_CODE_500: Int = 500
    //主动需要登陆
    const val ERROR_CODE_5001: Int = 5001
    /**
     * Of these codes, errorCodeProcess reacts only to 401, 402 and 502.
     */
    const val ERROR_CODE_501: Int = 501
    //未实名
    const val ERROR_CODE_502: Int = 502
    //超备
    const val ERROR_CODE_505: Int = 505
    //注销登陆
    const val ERROR_CODE_402: Int = 402

}
