/*
 * Shows the result screen after a payment, with its text chosen from two extras: the string
 * order_type and the int channel. An order_type of "4" labels the action button for viewing
 * orders, and a click opens MyOrderActivity. Any other value, including a missing one, labels it
 * as a back button that only finishes. Channel 4 changes the headline to the submitted text and
 * makes the other-payment block visible, and that block's styled hint is filled in for every case.
 * A second button switches the main screen to fragment 1 through UserInfoData and closes this one.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.purchase.MyOrderActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.toStartActivity
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.visible

/**
 * 支付成功
 */
class PaySuccessActivity : MyBaseActivity<UserModel>() {

    /**
     * getStringExtra returns null when the extra is absent. TextUtils.equals treats null as
     * unequal to "4", so such screens take the else branches below.
     */
    private val mType by lazy { intent.getStringExtra("order_type") }
    /**
     * A missing channel gives 0, which never matches 4.
     */
    private val channel by lazy { intent.getIntExtra("channel",0) }

    companion object {
        fun start(order_type: String,channel: Int) {
            val bundle = Bundle()
            bundle.putString("order_type", order_type)
            bundle.putInt("channel", channel)
            toStartActivity(PaySuccessActivity::class.java, bundle)
        }
    }

    //初始化网络请求后的数据操作
    override fun initRequestSuccess() {

    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "收银台"

        // These are defaults, and the branches below overwrite them.
        findViewById<AppCompatTextView>(R.id.a_success_tvDes).let {
            it.text = "支付成功"
        }
        findViewById<AppCompatTextView>(R.id.a_transfer_success_tvLook).let {
            it.text = "查看订单"

        }

        if (TextUtils.equals(mType, "1")) { //充值

        }
        // Example: order_type "4" with channel 4 ends with the headline "提交成功", the button "查看订单"
        // and the other-pay layout visible.
        if (TextUtils.equals(mType, "4")) { //提交
            findViewById<AppCompatTextView>(R.id.a_success_tvDes).let {
                it.text = "支付成功"
            }
            findViewById<AppCompatTextView>(R.id.a_transfer_success_tvLook).let {
                it.text = "查看订单"

            }


            if (channel == 4) {
                findViewById<LinearLayout>(R.id.item_order_list_layoutOtherPay).visible()

                findViewById<AppCompatTextView>(R.id.a_success_tvDes).let {
                    it.text = "提交成功"
                }
                findViewById<AppCompatTextView>(R.id.a_transfer_success_tvLook).let {
                    it.text = "查看订单"

                }
            }



        } else {
            // Example: order_type "1" with channel 2 ends with "支付成功" and a "返回" button, and the
            // other-pay layout is left untouched here.
            findViewById<AppCompatTextView>(R.id.a_success_tvDes).let {
                it.text = "支付成功"
            }
            findViewById<AppCompatTextView>(R.id.a_transfer_success_tvLook).let {
                it.text = "返回"

            }


            if (channel == 4) {
                findViewById<LinearLayout>(R.id.item_order_list_layoutOtherPay).visible()

                findViewById<AppCompatTextView>(R.id.a_success_tvDes).let {
                    it.text = "提交成功"
                }
                findViewById<AppCompatTextView>(R.id.a_transfer_success_tvLook).let {
                    it.text = "返回"

                }

            }

        }


        // Set whether or not channel 4 made the layout visible. The colours come from the font
        // tags that Html.fromHtml turns into spans.
        findViewById<TextView>(R.id.item_order_list_tvOtherDes).let {
            it.text  = Html.fromHtml("<font color=\"#959595\">您可在</font>" +
                    "<font color=\"#6782FF\">“个人中心-余额-其他支付”</font>" +
                    "<font color=\"#959595\"> 内查看进度，处理结果也会同步在</font>" +"" +
                    "<font color=\"#6782FF\">“消息中心-系统消息”</font>" +
                    "<font color=\"#959595\">，请留意消息！</font>"
                    ); }

        if (channel == 4) { //其他支付
        } else {
        }
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            findViewById<AppCompatTextView>(R.id.a_transfer_success_tvLook),
            findViewById<TextView>(R.id.a_success_tvMainLook),
        ) {
            when (it) {
                findViewById<AppCompatTextView>(R.id.a_transfer_success_tvLook) -> {

                    if (TextUtils.equals(mType, "1")) { //充值
                    }

                    // Matches the label choice in initViewData: "4" goes to the order list, and
                    // anything else just closes.
                    if (TextUtils.equals(mType, "4")) { //提交
                        MyOrderActivity.start()
                        finish()
                    } else {
                        finish()
                    }

                    if (channel == 4) { //其他支付
                    } else {
                    }

                }
                findViewById<TextView>(R.id.a_success_tvMainLook) -> {
                    // Switches the main screen to index 1 through the shared UserInfoData
                    // singleton, then closes this screen.
                    UserInfoData.getInstance().goMainFragment(1)
                    finish()
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.a_pay_success_layout
    }
}
