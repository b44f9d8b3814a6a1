/*
 * Starts the common library the way the app's Application does, for the library's own tests.
 * Toasts are set up first, then the LoadSir status pages with success as the default, then the
 * activity manager that BaseScreenTest reads.
 */
package com.project.common

import com.hjq.toast.ToastUtils
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.project.common.base.BaseApplication
import com.project.common.manager.AppActivityManager
import com.project.common.state.EmptyCallback
import com.project.common.state.ErrorCallback
import com.project.common.state.LoadingCallback

/** The library's own start-up, as the app's Application does it, for the library's tests. */
class CommonTestApp : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        ToastUtils.init(this)
        LoadSir.beginBuilder().addCallback(LoadingCallback()).addCallback(ErrorCallback())
            .addCallback(EmptyCallback()).setDefaultCallback(SuccessCallback::class.java).commit()
        AppActivityManager.getInstance().init(this)
    }
}
