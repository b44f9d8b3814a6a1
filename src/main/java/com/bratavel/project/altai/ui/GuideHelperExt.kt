/*
 * Two Activity extensions build FancyShowCaseView guide overlays that inflate a custom layout: one
 * with no focus area, and one focused on a given view with a chosen shape and radius. Both attach
 * the same inflate and dismiss listeners, which feed one optional callback. That callback gets the
 * inflated layout view with TYPE_VIEW, and null with TYPE_DISMISS or TYPE_SKIP. The overlays are
 * only built and returned, never shown here, so the caller decides when to display them.
 */
package com.bratavel.project.altai.ui

import android.app.Activity
import android.view.View

import com.project.common.utlis.LogUtils

import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.DismissListener
import me.toptas.fancyshowcase.listener.OnViewInflateListener

/**
 * 快速创建不带聚焦区域的新手引导[FancyShowCaseView]
 * 显示一个带有指定[layoutResource]的引导蒙层
 * [closeOnTouch]：默认为[true]，点击之后自动关闭引导
 * [listener]：[NewHandBacke.TYPE_VIEW]时回调带有指定[layoutResource]的[View]，
 * [NewHandBacke.TYPE_DISMISS],[NewHandBacke.TYPE_SKIP]时[View]为null
 */
fun Activity.newHandGuideNotFocus(
    layoutResource: Int,
    closeOnTouch: Boolean = true,
    listener: ((View?, NewHandBacke) -> Unit)? = null
): FancyShowCaseView {
    // Focus animation is turned off and the title is a fixed literal, since there is no target
    // view.
    return FancyShowCaseView.Builder(this)
        .title("No Focus")
        .fitSystemWindows(true)
        .disableFocusAnimation()
        .customView(layoutResource, object : OnViewInflateListener {
            // Runs with the inflated custom layout, so the caller can look up and wire its child
            // views; with a null listener nothing happens.
            override fun onViewInflated(view: View) {
                listener?.run {
                    this.invoke(view, NewHandBacke.TYPE_VIEW)
                }
            }

        })
        .closeOnTouch(closeOnTouch)
        .dismissListener(object :DismissListener{
            // The log line is written on every dismissal, even without a listener; the callback
            // gets null in place of a view.
            override fun onDismiss(id: String?) {
                LogUtils.i("NewHandBacke:引导蒙城:onDismiss::newHandGuide")
                listener?.run {
                    this.invoke(null, NewHandBacke.TYPE_DISMISS)
                }
            }

            // Skipping is reported as its own type, separate from an ordinary dismissal.
            override fun onSkipped(id: String?) {
                listener?.run {
                    this.invoke(null, NewHandBacke.TYPE_SKIP)
                }
            }

        })
        .build()

}

/**
 * 快速创建聚焦在[view]上的新手引导[FancyShowCaseView]
 * 显示一个带有指定[layoutResource]的引导蒙层
 * [closeOnTouch]：默认为[true]，点击之后自动关闭引导
 * [listener]：[NewHandBacke.TYPE_VIEW]时回调带有指定[layoutResource]的[View]，
 * [NewHandBacke.TYPE_DISMISS],[NewHandBacke.TYPE_SKIP]时[View]为null
 */
fun Activity.newHandGuide(
    view: View,
    layoutResource: Int,
    listener: ((View?, NewHandBacke) -> Unit)? = null,
    closeOnTouch: Boolean = true,
    focusShape: FocusShape = FocusShape.CIRCLE,//蒙城外观默认为圆形
    radius : Int = 0
): FancyShowCaseView {
    // Unlike newHandGuideNotFocus, listener comes before closeOnTouch here, so positional callers
    // must mind the order; radius is passed unchanged to roundRectRadius.
    return FancyShowCaseView.Builder(this)
        .focusOn(view)
        .title("$view")
        .focusShape(focusShape)
        .roundRectRadius(radius)
        .fitSystemWindows(true)
        .customView(layoutResource, object : OnViewInflateListener {
            override fun onViewInflated(view: View) {
                listener?.run {
                    this.invoke(view, NewHandBacke.TYPE_VIEW)
                }
            }

        })
        .closeOnTouch(closeOnTouch)
        .dismissListener(object :DismissListener{
            override fun onDismiss(id: String?) {
                LogUtils.i("NewHandBacke:引导蒙城:onDismiss::newHandGuide")
                listener?.run {
                    this.invoke(null, NewHandBacke.TYPE_DISMISS)
                }
            }

            override fun onSkipped(id: String?) {
                listener?.run {
                    this.invoke(null, NewHandBacke.TYPE_SKIP)
                }
            }

        })
        .build()

}
