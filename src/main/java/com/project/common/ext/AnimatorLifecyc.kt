/*
 * Holds an optional Animator and stops it when the observed lifecycle is destroyed.
 */
package com.project.common.ext

import android.animation.Animator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AnimatorLifecyc(
    var animator: Animator? = null,
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory(){
        animator?.let {
            // Listeners are removed first so that cancel and end fire no callbacks into the
            // destroyed owner.
            it.removeAllListeners()
            it.cancel()
            it.end()
            animator = null
        }
    }
}
