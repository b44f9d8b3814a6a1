/*
 * Each call builds a new, empty UnPeekLiveData of string lists, so callers never share one
 * instance.
 */
package com.bratavel.project.altai.ui.user.model

import com.kunminx.architecture.ui.callback.UnPeekLiveData

internal object UserModelSImageSuccess : () -> UnPeekLiveData<List<String>> {
    override fun invoke(): UnPeekLiveData<List<String>> {
        return UnPeekLiveData<List<String>>()
    }
}
