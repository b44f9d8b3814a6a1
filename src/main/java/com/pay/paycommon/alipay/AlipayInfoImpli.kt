package com.pay.paycommon.alipay

import com.pay.paycommon.base.IPayInfo

/**
 * The order string the server signed for Alipay.
 */
class AlipayInfoImpli : IPayInfo {
    var orderInfo: String = ""
}
