/*
 * Disposes the held RxJava subscription and drops it when the observed lifecycle reaches
 * ON_DESTROY.
 */
package com.project.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.rxjava3.disposables.Disposable

class DisposableLifeCyc(var disposable: Disposable? = null) : LifecycleObserver {

    //onDestory 防止内存泄漏
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        disposable?.dispose()
        disposable = null
    }

}
