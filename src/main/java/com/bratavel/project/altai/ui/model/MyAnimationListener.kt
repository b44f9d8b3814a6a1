/*
 * No-op AnimationListener; a subclass can override only onAnimationEnd instead of all three
 * callbacks.
 */
package com.bratavel.project.altai.ui.model

import android.view.animation.Animation

/**
 * 动画监听，按需重写
 */
open class MyAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
