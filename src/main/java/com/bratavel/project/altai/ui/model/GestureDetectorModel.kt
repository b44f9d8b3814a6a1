/*
 * Slides a floating view toward the right screen edge and fades it to half opacity when the user
 * scrolls vertically, then slides it back one second after a fling ends. initGestureDetector
 * measures the slide distance after layout and builds the detector. The detector's callbacks call
 * hideFloatImage directly, or schedule a Timer whose FloatTask calls showFloatImage on the UI
 * thread. isShowFloatImage, timer and upTime are shared between these steps: they stop repeated
 * hides and let a new scroll cancel a show that is still pending.
 */
package com.bratavel.project.altai.ui.model

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.project.common.base.BaseViewModel
import com.project.common.ext.getScreenWidth
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

open class GestureDetectorModel : BaseViewModel() {

    /**
     * Time in ms of the last fling that scheduled a show; onScroll cancels the timer only within
     * 1000 ms of it.
     */
    private var upTime = 0L
    private var startY = 0f
    /**
     * Horizontal slide in pixels; stays 0 until the first layout pass sets it.
     */
    private var moveDistance = 0
    private var imvGif: View ?= null
    var timer: Timer ?= null
    var showListener: Animation.AnimationListener ?= null
    var hidListener: Animation.AnimationListener ?= null
    var mGestureDetector: GestureDetector ?= null
    /**
     * True while the view is shown. Each animation method flips it before animating, so a scroll
     * hides only once and a fling schedules a show only while the view is hidden.
     */
    var isShowFloatImage = true

    fun initGestureDetector(activity: Activity, imvGif: View): GestureDetector {
        this.imvGif = imvGif
        imvGif.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Slides the view until its centre sits on the right screen edge. With screen
                // 1080, right 1040 and width 120, the result is 1080 - 1040 + 60 = 100, so half
                // the view stays visible.
                moveDistance = getScreenWidth() - imvGif.right + imvGif.width / 2
                // Removed after the first pass so later layouts don't recompute the distance.
                imvGif.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        mGestureDetector = GestureDetector(activity, object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                // Every callback returns false, so no touch event is consumed here.
                return false
            }
            override fun onShowPress(e: MotionEvent) {
            }
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // e1 is the gesture's first event, normally ACTION_DOWN. A scroll that starts
                // within 1000 ms of the last fling therefore cancels the pending show.
                startY = e1.y
                if (e1.action == MotionEvent.ACTION_DOWN && System.currentTimeMillis() - upTime < 1000) {
                    timer?.cancel()
                }
                // Vertical movement over 10 px hides the view; the flag makes sure this happens
                // only once per hide.
                if (abs(startY - e2.y) > 10 && isShowFloatImage) {
                    hideFloatImage(moveDistance)
                }
                return false
            }
            override fun onLongPress(e: MotionEvent) {
            }
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (e2.action == MotionEvent.ACTION_UP && !isShowFloatImage) {
                    // Only runs while the view is hidden, so a fling on a visible view schedules
                    // nothing.
                    upTime = System.currentTimeMillis()
                    timer = Timer()
                    timer?.schedule(FloatTask(activity), 1000)
                }
                return false

            }
        })
        return mGestureDetector!!
    }

    fun hideFloatImage(distance: Int) {
        isShowFloatImage = false
        val tans = TranslateAnimation(0f, distance.toFloat(), 0f, 0f)
        tans.duration = 300
        val alpha = AlphaAnimation(1f, 0.5f)
        alpha.duration = 300
        val set = AnimationSet(true)
        // The listener goes on the translation only, so it receives that animation's events.
        // fillAfter keeps the moved, half-transparent state after 300 ms.
        set.fillAfter = true
        set.addAnimation(tans)
        set.addAnimation(alpha)
        hidListener?.apply {
            tans.setAnimationListener(this)
        }
        imvGif?.startAnimation(set)
    }

    fun showFloatImage(distance: Int) {
        isShowFloatImage = true
        val tans = TranslateAnimation(distance.toFloat(), 0f, 0f, 0f)
        tans.duration = 300
        val alpha = AlphaAnimation(0.5f, 1f)
        alpha.duration = 300
        val set = AnimationSet(true)
        set.fillAfter = true
        set.addAnimation(tans)
        set.addAnimation(alpha)
        showListener?.apply {
            tans.setAnimationListener(this)
        }
        imvGif?.startAnimation(set)
    }

    fun setShowAnimationStatusListener(listener: MyAnimationListener) {
        showListener = listener
    }

    fun setHidAnimationStatusListener(listener: MyAnimationListener) {
        hidListener = listener
    }

    /** 支付密码弹框里点了"忘记密码" */
    open fun onForgotPwd() {}

    inner class FloatTask(val activity: Activity) : TimerTask() {
        override fun run() {
            // Timer runs its tasks on a background thread, so the animation is posted to the UI
            // thread.
            activity.runOnUiThread {
                showFloatImage(moveDistance)
            }
        }
    }

}
