/*
 * Starts a payment by passing the activity, order data and callback to the chosen channel's
 * strategy, which does all the work.
 */
package com.pay.paycommon

import android.app.Activity
import com.pay.paycommon.base.IPayInfo
import com.pay.paycommon.base.IPayStrategy
import com.pay.paycommon.callback.IPayCallback

/**
 * Runs one payment through the given channel.
 */
object EasyPay {
    fun <T : IPayInfo> pay(strategy: IPayStrategy<T>, activity: Activity, info: T, callback: IPayCallback) {
        strategy.pay(activity, info, callback)
    }
}
