package com.project.common.base

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.loadingtype.LoadStatusEntity
import com.project.common.loadingtype.LoadingDialogEntity

/**
 * Base of every screen model. Requests report through loadingChange, which the screen observes to
 * show and hide its loading dialog or status pages.
 */
open class BaseViewModel : ViewModel() {

    val loadingChange = UiLoadingChange()

    class UiLoadingChange {
        val loading = UnPeekLiveData<LoadingDialogEntity>()
        val showEmpty = UnPeekLiveData<LoadStatusEntity>()
        val showError = UnPeekLiveData<LoadStatusEntity>()
        val showSuccess = UnPeekLiveData<Boolean>()
    }
}
