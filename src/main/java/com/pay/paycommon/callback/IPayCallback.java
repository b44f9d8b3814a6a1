/*
 * Receives a payment's outcome: success, cancellation, or failure with an error code and message.
 */
package com.pay.paycommon.callback;

/**
 * des：支付结果回调接口
 */
public interface IPayCallback {

    void success();

    void cancel();

    void failed(int errCode, String errMsg);
}
