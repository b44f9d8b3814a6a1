/*
 * WeChat Pay channel kept as one process-wide instance. pay stores the caller's callback, builds
 * and registers an IWXAPI for the order's app id, and sends a PayReq. WeChat's answer later
 * reaches onResp through WXPayEntryActivity. The callback field is the only link between the two
 * calls, so onResp reports to the most recent pay, and only once.
 */
package com.pay.paycommon.wechatpay.wxpay;

import android.app.Activity;

import com.pay.paycommon.base.IPayStrategy;
import com.pay.paycommon.callback.IPayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: sends the PayReq to the WeChat app, whose answer comes back to the app's
 * wxapi.WXPayEntryActivity, which hands it to {@link #onResp}.
 */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {
    public static final int WECHAT_NOT_INSTALLED_ERR = -1000;
    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    private IPayCallback sPayCallback;

    public static synchronized WXPay getInstance() {
        if (mWXPay == null) {
            mWXPay = new WXPay();
        }
        return mWXPay;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli info, IPayCallback callback) {
        sPayCallback = callback;
        // A new API is built on every pay from the application context, so the singleton keeps no
        // reference to the activity.
        mWXApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), info.getAppid(), true);
        mWXApi.registerApp(info.getAppid());
        if (!mWXApi.isWXAppInstalled()) {
            // Cleared before failing, so a stray response cannot report this attempt a second
            // time.
            sPayCallback = null;
            callback.failed(WECHAT_NOT_INSTALLED_ERR, "未安装微信或版本过低");
            return;
        }
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        mWXApi.sendReq(req);
    }

    /** WeChat's answer: 0 paid, -2 cancelled by the user, anything else failed. */
    public void onResp(int errCode, String errStr) {
        IPayCallback callback = sPayCallback;
        sPayCallback = null;
        if (callback == null) {
            return;
        }
        if (errCode == 0) {
            callback.success();
        } else if (errCode == -2) {
            callback.cancel();
        } else {
            callback.failed(errCode, errStr);
        }
    }
}
