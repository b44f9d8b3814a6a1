/*
 * Starts WeChat or Alipay payments from a single shared instance. Each method builds or adjusts
 * the payment data for its channel, then passes it to EasyPay.pay with the matching strategy and
 * the caller's callback.
 */
package com.pay.paycommon

import android.app.Activity
import com.pay.paycommon.alipay.AliPay
import com.pay.paycommon.alipay.AlipayInfoImpli
import com.pay.paycommon.callback.IPayCallback
import com.pay.paycommon.wechatpay.wxpay.WXPay
import com.pay.paycommon.wechatpay.wxpay.WXPayInfoImpli

class PayHelper private constructor() {

    fun wxPay(activity: Activity, data: WXPayInfoImpli, listener: IPayCallback) {
        val wXpay = WXPay.getInstance()
        // This overwrites any package value the caller set, so every WeChat payment sent from here
        // uses this fixed value.
        data.setPackageValue("Sign=WXPay")
        EasyPay.pay(wXpay, activity, data, listener)
    }

    fun alipay(activity: Activity, orderInfo: String, listener: IPayCallback) {
        val alipay = AliPay()
        val alipayInfoImpli = AlipayInfoImpli()
        alipayInfoImpli.orderInfo = orderInfo
        EasyPay.pay(alipay, activity, alipayInfoImpli, listener)
    }

    companion object {
        private val instance: PayHelper = PayHelper()

        fun getInstance(): PayHelper {
            return instance
        }
    }


}
