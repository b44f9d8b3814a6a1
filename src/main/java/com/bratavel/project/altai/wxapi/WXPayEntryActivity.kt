/*
 * Takes the intent WeChat sends back after a payment and lets the IWXAPI created by WXPay.pay
 * parse it; onResp then passes a pay response's code and message to WXPay and closes the screen,
 * and onNewIntent sends later intents the same way.
 */
package com.bratavel.project.altai.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pay.paycommon.wechatpay.wxpay.WXPay
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat opens this screen with the result of a payment; the result goes back to WXPay.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // If no pay has made an API yet, or the API does not handle the intent, the screen closes
        // here, because onResp will not be called to close it.
        if (WXPay.getInstance().wxApi?.handleIntent(intent, this) != true) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.getInstance().onResp(resp.errCode, resp.errStr)
        }
        finish()
    }
}
