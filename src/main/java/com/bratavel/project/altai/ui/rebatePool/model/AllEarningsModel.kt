/*
 * Loads order bonus data for a screen and builds a bottom-sheet dialog that shows invite-based
 * speed-up progress. getOrderBonusList reads the shared page and limit fields at request time and
 * publishes the returned list through sOrderBonusListBeanSuccess, which the screen observes.
 * getOrderBonusAccelerateSpeed fetches speed-up data and, only after that call returns, passes it
 * to showSpeedUpImmediatelyDialog. That method inflates the layout, styles three progress stages
 * with the shapeColorRadius and strTextU helpers, and wires each button to close the dialog.
 */
package com.bratavel.project.altai.ui.rebatePool.model

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.rebatePool.RebatePoolHttpRequset
import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusAccelerateSpeedBean
import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusListBean
import com.bratavel.project.altai.ui.user.InviteFriendActivity
import com.bratavel.project.altai.ui.user.MyStarVipActivity
import com.bratavel.project.altai.ui.user.MyVipActivity
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel
import com.project.common.dialog.DialogSetUp
import com.project.common.ext.getColorExt
import com.project.common.utlis.StrContentBean
import com.project.common.utlis.TextU
import com.project.common.widget.shape.DevShapeUtils

class AllEarningsModel : BaseViewModel(), DialogSetUp {
    /**
     * Never incremented here, so the caller must set the page it wants before calling
     * getOrderBonusList.
     */
    var page = 1
    var limit = 20
    /**
     * Starts true and is cleared inside onRequest once a list has been published, so it picks the
     * loading type for later calls.
     */
    var isShowDialog = true
    /**
     * Each successful load replaces the whole value with the requested page; nothing is appended
     * here.
     */
    val sOrderBonusListBeanSuccess = UnPeekLiveData<List<OrderBonusListBean>>()
    fun getOrderBonusList(type: Int) {
        rxHttpRequest {
            onRequest = {
                sOrderBonusListBeanSuccess.value =
                    RebatePoolHttpRequset.getOrderBonusList(type, this@AllEarningsModel.page, limit).await().data
                isShowDialog = false
            }
            // Evaluated from isShowDialog when this block runs; for example a first call sees true
            // and gets 1, and a call made after a load has finished sees false and gets 3.
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     * The dialog is built from inside onRequest, so it appears only after the await returns.
     */
    fun getOrderBonusAccelerateSpeed(activity: Activity, id: String) {
        rxHttpRequest {
            onRequest = {
                val bean = RebatePoolHttpRequset.getOrderBonusAccelerateSpeed(id).await()
                showSpeedUpImmediatelyDialog(activity, bean)
            }
        }
    }

    /**
     * quicken_task picks how many of the three stages are filled: 0 fills none, 1 fills the first,
     * 2 to 3 fill two, and 4 to 10 fill all three; any other value matches no branch and leaves
     * bars and labels as inflated.
     */
    fun showSpeedUpImmediatelyDialog(activity: Activity, data: OrderBonusAccelerateSpeedBean) {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_rebate_pool_speed_up_immediately, null)
        // The result may be null, which is why every dismiss and the final show use a safe call.
        val dialog = bottomDialogView(activity, view)
        val bar01 = view.findViewById<View>(R.id.v_x_01)
        val bar02 = view.findViewById<View>(R.id.v_x_02)
        val bar03 = view.findViewById<View>(R.id.v_x_03)
        val tvDay01 = view.findViewById<TextView>(R.id.tv_day01)
        val tvDay02 = view.findViewById<TextView>(R.id.tv_day02)
        val tvDay03 = view.findViewById<TextView>(R.id.tv_day03)
        val tvYqTip01 = view.findViewById<TextView>(R.id.tv_yq_tip01)
        val tvYqTip02 = view.findViewById<TextView>(R.id.tv_yq_tip02)
        val tvYqTip03 = view.findViewById<TextView>(R.id.tv_yq_tip03)
        // unlock_time is joined between fixed text; unlock_sy on the next line is shown as its
        // plain toString.
        view.findViewById<TextView>(R.id.tv_ExpectedTime).text = "预计" + data.unlock_time + "领取收益"
        view.findViewById<TextView>(R.id.tv_Leftover_time).text = data.unlock_sy.toString()
        when (data.quicken_task) {
            0 -> {
                shapeColorRadius(bar01, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(bar02, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(bar03, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(tvDay01, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(tvDay02, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(tvDay03, 10f, R.color.text_color_F3F3F3)
                tvDay01.setTextColor(getColorExt(R.color.text_color_A9A9A9))
                tvDay02.setTextColor(getColorExt(R.color.text_color_A9A9A9))
                tvDay03.setTextColor(getColorExt(R.color.text_color_A9A9A9))
                // Passing true shows the status in the accent colour, marking a stage still in
                // progress.
                tvYqTip01.strTextU("邀请1位\n", "进度0/1", true)
                tvYqTip02.strTextU("邀请3位\n", "进度0/3", true)
                tvYqTip03.strTextU("邀请10位\n", "进度0/10", true)
            }

            1 -> {
                shapeColorRadius(bar01, 10f)
                shapeColorRadius(bar02, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(bar03, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(tvDay01, 10f)
                shapeColorRadius(tvDay02, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(tvDay03, 10f, R.color.text_color_F3F3F3)
                tvDay01.setTextColor(getColorExt(R.color.white))
                tvDay02.setTextColor(getColorExt(R.color.text_color_A9A9A9))
                tvDay03.setTextColor(getColorExt(R.color.text_color_A9A9A9))
                // false greys the status, used once a stage reads as already sped up.
                tvYqTip01.strTextU("邀请1位\n", "已加速", false)
                tvYqTip02.strTextU("邀请3位\n", "进度0/3", true)
                tvYqTip03.strTextU("邀请10位\n", "进度0/10", true)
            }

            in 2..3 -> {
                shapeColorRadius(bar01, 10f)
                shapeColorRadius(bar02, 10f)
                shapeColorRadius(bar03, 10f, R.color.text_color_F3F3F3)
                shapeColorRadius(tvDay01, 10f)
                shapeColorRadius(tvDay02, 10f)
                shapeColorRadius(tvDay03, 10f, R.color.text_color_F3F3F3)
                tvDay01.setTextColor(getColorExt(R.color.white))
                tvDay02.setTextColor(getColorExt(R.color.white))
                tvDay03.setTextColor(getColorExt(R.color.text_color_A9A9A9))
                tvYqTip01.strTextU("邀请1位\n", "已加速", false)
                // The live count is shown against the second goal, e.g. quicken_task 2 gives
                // 进度2/3.
                tvYqTip02.strTextU("邀请3位\n", "进度${data.quicken_task}/3", true)
                tvYqTip03.strTextU("邀请10位\n", "进度0/10", true)
            }

            in 4..10 -> {
                shapeColorRadius(bar01, 10f)
                shapeColorRadius(bar02, 10f)
                shapeColorRadius(bar03, 10f)
                shapeColorRadius(tvDay01, 10f)
                shapeColorRadius(tvDay02, 10f)
                shapeColorRadius(tvDay03, 10f)
                tvDay01.setTextColor(getColorExt(R.color.white))
                tvDay02.setTextColor(getColorExt(R.color.white))
                tvDay03.setTextColor(getColorExt(R.color.white))
                tvYqTip01.strTextU("邀请1位\n", "已加速", false)
                tvYqTip02.strTextU("邀请3位\n", "已加速", false)
                // With two stages done, the count runs against the third goal, e.g. quicken_task 7
                // gives 进度7/10.
                tvYqTip03.strTextU("邀请10位\n", "进度${data.quicken_task}/10", true)
            }
        }
        // Each navigation button starts its screen and then dismisses, so the dialog does not stay
        // open behind it.
        view.findViewById<TextView>(R.id.tv_look_vip).setOnClickListener {
            MyVipActivity.start()
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_look_xjdr).setOnClickListener {
            MyStarVipActivity.start()
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_look_yqhy).setOnClickListener {
            InviteFriendActivity.start()
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_Cancel).setOnClickListener {
            dialog?.dismiss()
        }
        // Shown only after every listener is attached.
        dialog?.show()
    }

    /**
     * The default colour draws a filled stage; callers pass text_color_F3F3F3 for an unfilled one.
     */
    fun shapeColorRadius(view: View, radius: Float, @ColorRes color: Int = R.color.c_6782ff) {
        DevShapeUtils.shape(0).radius(radius).solid(color).into(view)
    }

    /**
     * Builds two styled runs on the receiver: a bold 12-size title in text_color_333333, then an
     * 11-size status whose colour follows isDiscolor.
     */
    fun TextView.strTextU(title: String, status: String, isDiscolor: Boolean = false) {
        TextU()
            .addStr(StrContentBean(title, R.color.text_color_333333, 12, true))
            .addStr(
                StrContentBean(
                    status,
                    if (isDiscolor) R.color.text_color_6782FF else R.color.text_color_A9A9A9,
                    11,
                    false
                )
            )
            .bindView(this)
    }
}
