package com.pay.paycommon.alipay

/**
 * The map PayTask.payV2 answers with.
 */
class AliPayResult(rawResult: Map<String, String>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
}
