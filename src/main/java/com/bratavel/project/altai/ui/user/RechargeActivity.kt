/*
 * Shows the current balance and takes a recharge amount, which it hands on to PayTypeActivity. The
 * balance first comes from the cached UserInfoData. Each onResume asks UserModel.getUserInfo to
 * refresh it, and the userInfo observer writes the fresh data back into UserInfoData and rewrites
 * the balance text. The right title text opens the recharge log.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.toStartActivity
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.visible
import com.project.common.utlis.ToastU

// 充值
class RechargeActivity : MyBaseActivity<UserModel>() {

    companion object {
        fun start(type: Int = 0) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(RechargeActivity::class.java, bundle)
        }
    }

    private val mType by lazy { intent.getIntExtra("type", 0) }

    override fun initViewData(savedInstanceState: Bundle?) {

        mTitle?.text = getString(R.string.title_text_cz);
        mTv_Right_Text?.text = getString(R.string.title_text_czlog);
        mTv_Right_Text?.visible()

        // The cached value is shown at once, so the field is filled before the refresh from
        // onResume arrives.
        findViewById<TextView>(R.id.a_recharge_tvYe).text =
            "￥" + UserInfoData.getInstance().getUserMoney()
    }

    override fun onResume() {
        super.onResume()
        // Runs every time this screen comes back to the foreground, such as on return from the
        // payment flow, so the balance can reflect changes.
        mViewModel.getUserInfo()
    }

    //初始化网络请求后的数据操作
    override fun initRequestSuccess() {
        mViewModel.run {

            userInfo.observe(this@RechargeActivity) {
                // Stores the fresh user data in the shared cache before showing it, so later reads
                // of UserInfoData get the same money.
                UserInfoData.getInstance().setLoginSuccessData(it, 1)
                findViewById<TextView>(R.id.a_recharge_tvYe).text = "￥" + it.money
            }



        }

    }

    override fun onBindViewClickListener() {
        mTv_Right_Text?.setOnClickListener {
            RechargeLogActivity.start()
        }

        setOnClickNoRepeat(
            findViewById<AppCompatButton>(R.id.a_recharge_btnPay),
        ) {
            when (it) {
                findViewById<AppCompatButton>(R.id.a_recharge_btnPay) -> {
                    // Only emptiness is checked, so any non-empty text goes on as the amount
                    // exactly as typed.
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_recharge_bEdtMoney).text)) {
                        ToastU.show("充值金额不能为空")
                        return@setOnClickNoRepeat
                    }
                    // Passes the raw text, a label and the fixed string "1" as the three
                    // arguments.
                    PayTypeActivity.start(findViewById<EditText>(R.id.a_recharge_bEdtMoney).text.toString(),
                        "充值金额", "1")
                }

            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.a_recharge_layout
    }
}
