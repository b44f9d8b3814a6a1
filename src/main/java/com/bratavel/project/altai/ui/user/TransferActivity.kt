/*
 * Screen for moving coins with a fee. On each resume it requests the transfer info, and the
 * observer shows the coin balance, the fee ratio, the minimum amount as the input hint, and the
 * day and week limits with the transfers left today. The all button copies the balance into the
 * input, and the fee link opens TransferDhsxfActivity. Submitting checks that the amount is not
 * blank, asks for the security password in a PwdDialog and calls getTransfer. Any withState
 * emission then opens the success page and closes this one.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.SymmetricEncoder
import com.bratavel.project.altai.ui.user.bean.TransferInfo
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.PayPwdListener
import com.project.common.dialog.PwdDialog
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity

/**
 * 划转: 把余额里的币按当前手续费比例转入账户余额
 */
class TransferActivity : MyBaseActivity<UserModel>() {

    companion object {
        fun start() {
            toStartActivity(TransferActivity::class.java)
        }
    }

    /**
     * This is null until the first transferInfo response arrives; before then the all button sets
     * the input to null, which leaves it empty.
     */
    var transferInfo: TransferInfo? = null

    override fun getLayoutId(): Int = R.layout.a_transfer_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "划转"
    }

    /**
     * 从兑换手续费页回来时手续费比例可能已变
     */
    override fun onResume() {
        super.onResume()
        // This also runs on the first opening, so it is where the screen's data is first loaded.
        mViewModel.getTransferInfo()
    }

    override fun initRequestSuccess() {
        mViewModel.transferInfo.observe(this) {
            transferInfo = it
            findViewById<TextView>(R.id.a_transfer_tvCoin).text = it.coin
            // serviceRatio is shown as given with a percent sign appended, so 5 shows as a fee of
            // 5%.
            findViewById<TextView>(R.id.a_transfer_tvSxf).text = "手续费${it.serviceRatio}%"
            findViewById<EditText>(R.id.a_transfer_edtCoin).hint = "单次最少划转${it.coinLimit}"
            findViewById<TextView>(R.id.a_transfer_tvLimit).text =
                "今日可划转${it.todayLimit}，本周可划转${it.toweekLimit}，今日剩余${it.transferTask}次"
        }
        // Any emission counts as success: the success page opens and this one closes, so a back
        // press does not return to the filled form.
        mViewModel.withState.observe(this) {
            TransferSuccessActivity.start()
            finish()
        }
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            findViewById<TextView>(R.id.a_transfer_tvAll),
            findViewById<TextView>(R.id.a_transfer_tvDhsxf),
            findViewById<TextView>(R.id.a_transfer_btnDo)
        ) {
            when (it.id) {
                R.id.a_transfer_tvAll -> findViewById<EditText>(R.id.a_transfer_edtCoin).setText(transferInfo?.coin)
                R.id.a_transfer_tvDhsxf -> TransferDhsxfActivity.start()
                R.id.a_transfer_btnDo -> {
                    // The amount is read once here and captured by the dialog callback, so edits
                    // made while the dialog is open are not sent. The only check is for blank
                    // input.
                    val coin = findViewById<EditText>(R.id.a_transfer_edtCoin).text.toString().trim()
                    if (TextUtils.isEmpty(coin)) {
                        show("请输入划转数量")
                        return@setOnClickNoRepeat
                    }
                    PwdDialog(mActivity).showPassWordDialog("请输入安全密码", "", object : PayPwdListener {
                        override fun onPwdListener(password: String, tag: Int) {
                            // The password typed into the dialog is encrypted with
                            // SymmetricEncoder before getTransfer sends it along with the amount.
                            val payPass = try {
                                SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", password)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            mViewModel.getTransfer(payPass, coin)
                        }

                        override fun onForgotPwdListener(password: String, tag: Int) {
                            // The forgot link opens PayPass1Activity with 1 instead of submitting.
                            PayPass1Activity.start(1)
                        }
                    }, 0)
                }
            }
        }
    }
}
