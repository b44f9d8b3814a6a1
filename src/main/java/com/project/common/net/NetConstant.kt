/*
 * Holds the business code the server returns on success.
 */
package com.project.common.net

object NetConstant {
    /**
     * 服务器返回接口码
     */
    const val SUCCESS_CODE = 200
}
