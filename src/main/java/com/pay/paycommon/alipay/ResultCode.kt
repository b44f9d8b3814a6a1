package com.pay.paycommon.alipay

/**
 * Alipay result statuses other than 9000 (paid) and 6001 (cancelled).
 */
object ResultCode {
    fun getIntCodeByString(status: String?): Int = status?.toIntOrNull() ?: -1

    fun getTextByCode(status: String?): String = when (status) {
        "8000" -> "正在处理中"
        "4000" -> "订单支付失败"
        "5000" -> "重复请求"
        "6002" -> "网络连接出错"
        "6004" -> "支付结果未知"
        else -> "支付失败"
    }
}
