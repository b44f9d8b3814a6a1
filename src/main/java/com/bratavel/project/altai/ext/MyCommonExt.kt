/*
 * Small shared helpers: one lazily created Gson for JSON output, a margin setter for views inside
 * a LinearLayout, and a per-second countdown registered on an activity lifecycle.
 */
package com.bratavel.project.altai.ext

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.project.common.ext.DisposableLifeCyc
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

/**
 * SYNCHRONIZED ensures one Gson instance even when it is first read from several threads.
 */
val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson() }

/**
 * 将对象转为json字符串
 */
fun Any?.toJsonStr(): String {
    return gson.toJson(this)
}

//普通的单位为Px的layout_margin
fun ViewGroup.setParams(left: Int, top: Int, right: Int, bottom: Int) {
    // The cast needs a LinearLayout parent; any other layout params type throws
    // ClassCastException. Margins are in pixels.
    val params = layoutParams as LinearLayout.LayoutParams
    params.setMargins(left, top, right, bottom)
    // Reassigning layoutParams requests a new layout so the margins take effect.
    layoutParams = params
}


/**
 * 倒计时
 * @param countTime Long 倒计时次数，每秒一次
 * @param next ((Long) -> Unit)? 倒计时结束时回调
 */
fun AppCompatActivity.countDown(countTime: Long, next: ((Long) -> Unit)? = null) {
    // intervalRange emits countTime ticks, the first at once and then one per second. With
    // countTime 3, it completes after about two seconds and next receives 0. The subscription is
    // handed to DisposableLifeCyc as a lifecycle observer.
    lifecycle.addObserver(
        DisposableLifeCyc(
            Flowable.intervalRange(0, countTime, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                }.doOnComplete {
                    next?.invoke(0L)
                }
                .subscribe()
        )
    )
}
