package com.project.common.base

import com.kingja.loadsir.core.LoadSir
import com.project.common.loadingtype.LoadStatusEntity
import com.project.common.loadingtype.LoadingDialogEntity

/**
 * What a screen does with its model's loading events; every hook does nothing unless the screen
 * overrides it.
 */
interface BaseIView {
    fun showLoadingUi() {}

    fun showEmptyUi() {}

    fun showErrorUi(errMessage: String) {}

    fun showSuccessUi() {}

    fun onLoadRetry() {}

    fun onRequestSuccess() {}

    fun onRequestEmpty(loadStatus: LoadStatusEntity) {}

    fun onRequestError(loadStatus: LoadStatusEntity) {}

    fun showCustomLoading(setting: LoadingDialogEntity) {}

    fun dismissCustomLoading(setting: LoadingDialogEntity) {}

    fun loadSirCallBackInit(): LoadSir = LoadSir.getDefault()
}
