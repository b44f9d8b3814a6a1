/*
 * Requests the app update list and publishes the result through sAppUpdateSuccess for observers of
 * this model.
 */
package com.bratavel.project.altai.ui.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.bean.AppUpdateBean
import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel

class SplashModel : BaseViewModel() {

    val sAppUpdateSuccess = UnPeekLiveData<List<AppUpdateBean>>()

    fun getAppUpdate() {
        rxHttpRequest {
            onRequest = {
                sAppUpdateSuccess.value = UserHttpRequset.getAppUpdate().await()
            }
        }
    }

}
