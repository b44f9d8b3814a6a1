/*
 * Strategy contract: pays with an Activity and typed info, reporting through a callback.
 */
package com.pay.paycommon.base;

import android.app.Activity;

import com.pay.paycommon.callback.IPayCallback;

public interface IPayStrategy<T extends IPayInfo> {

    void pay(Activity activity, T info, IPayCallback callback);
}
