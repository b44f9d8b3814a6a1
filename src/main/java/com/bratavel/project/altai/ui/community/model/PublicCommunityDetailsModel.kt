/*
 * Backs the public community details screen: two fetches run inside rxHttpRequest and post their
 * awaited results to UnPeekLiveData fields that the screen observes, and two dialogs are built
 * through centerDialogView. The rewards dialog chains animations: once it is shown, the amount
 * text scales in, and the OK icon scales in only when that finishes. Each step ends with a short
 * vibration.
 */
package com.bratavel.project.altai.ui.community.model

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.community.bean.ReceiveFundsBean
import com.bratavel.project.altai.ui.community.bean.TaskBean
import com.bratavel.project.altai.ui.user.MyTcoinLogActivity
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel
import com.project.common.dialog.DialogSetUp

class PublicCommunityDetailsModel : BaseViewModel(), DialogSetUp {

    /**
     * Created lazily and assigned inside the request block, so observers receive a value only
     * after the awaited receive-funds call returns a bean.
     */
    val sReceiveFundsSuccess: UnPeekLiveData<ReceiveFundsBean> by lazy { UnPeekLiveData<ReceiveFundsBean>() }
    fun getReceiveFunds(id: String) {
        rxHttpRequest {
            onRequest = {
                sReceiveFundsSuccess.value = CommunityHttpRequset.getReceiveFunds(id).await()
            }
        }
    }

    /**
     * Filled the same way, once the awaited task response arrives.
     */
    val sTaskSuccess: UnPeekLiveData<TaskBean> by lazy { UnPeekLiveData<TaskBean>() }
    fun getTask() {
        rxHttpRequest {
            onRequest = {
                sTaskSuccess.value = CommunityHttpRequset.getTask().await()
            }
        }
    }

    fun showCompleteCreationDialog(activity: Activity) {
        val dialogView = activity.layoutInflater
            .inflate(R.layout.dialog_complete_community_creation, null, false)
        val dialog = centerDialogView(activity, dialogView)
        dialog.show()
    }

    fun showGetRewardsDialog(activity: Activity, money: String) {
        val dialogView =
            activity.layoutInflater.inflate(R.layout.dialog_get_rewards, null, false)
        val dialog = centerDialogView(activity, dialogView)
        val tvMoney = dialogView.findViewById<TextView>(R.id.tv_moeny)
        tvMoney.text = money
        // This listener does not dismiss the dialog, so it stays open behind the coin log screen;
        // the OK icon dismisses it.
        dialogView.findViewById<TextView>(R.id.tv_pay_check).setOnClickListener { MyTcoinLogActivity.start() }
        val ivOk = dialogView.findViewById<ImageView>(R.id.iv_ok)
        ivOk.setOnClickListener {
            dialog.dismiss()
        }
        // The animation starts from the show listener, so it runs once the dialog is displayed.
        // Passing the OK icon's animation as the callback starts it about 300 ms later, after the
        // amount's animation ends.
        dialog.setOnShowListener {
            doAnim(tvMoney, activity) {
                doAnim(ivOk, activity)
            }
        }
        dialog.show()
    }

    /**
     * Shrinks the view from 5x to 1x on both axes together over 300 ms. The accelerating curve
     * moves slowly at first and then snaps into place. At the end it vibrates and calls
     * animatorEnd; the null default ends the chain.
     */
    fun doAnim(view: View, activity: Activity, animatorEnd: (() -> Unit)? = null) {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 5f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 5f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.startDelay = 0
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 震动
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                        VibrationEffect.createOneShot(
                            30,
                            5
                        )
                    )
                }
                // 下一个动画
                animatorEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        // The view is made visible only when the set starts, so it first appears at 5x scale
        // rather than at its final size.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

        })
        animatorSet.start()
    }
}
