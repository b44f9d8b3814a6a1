/*
 * Runs an Alipay payment on a background coroutine tied to the activity's lifecycle and reports
 * the outcome through IPayCallback on the main thread. The pay method registers this object as a
 * lifecycle observer and stores the launched job, and onDestory cancels that job when the activity
 * is destroyed.
 */
package com.pay.paycommon.alipay

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.pay.paycommon.base.IPayStrategy
import com.pay.paycommon.callback.IPayCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AliPay : IPayStrategy<AlipayInfoImpli>, LifecycleObserver {
    /**
     * Holds only the most recent job, so a second pay call replaces it and only that later job is
     * cancelled on destroy.
     */
    var mJob: Job? = null

    override fun pay(activity: Activity, payInfo: AlipayInfoImpli, payCallback: IPayCallback) {
        (activity as AppCompatActivity).lifecycle.addObserver(this)
        mJob = (activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // PayTask.payV2 blocks, so it runs off the main thread
            val alipay = PayTask(activity)
            val result = alipay.payV2(payInfo.orderInfo, true)
            withContext(Dispatchers.Main) {
                val aliPayResult = AliPayResult(result)
                val result = aliPayResult.result // Results
                val resultStatus = aliPayResult.resultStatus // Results of judgment
                if (resultStatus == "9000") {
                    //Payment Success
                    payCallback.success()
                } else if (resultStatus == "6001") {
                    //cancel the payment
                    payCallback.cancel()
                } else {
                    // Any status other than the two handled above, including unknown ones, ends
                    // here, with its code and text looked up in ResultCode.
                    payCallback.failed(
                        ResultCode.getIntCodeByString(aliPayResult.resultStatus),
                        ResultCode.getTextByCode(aliPayResult.resultStatus)
                    )
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestory() {
        mJob?.cancel()
    }

}
