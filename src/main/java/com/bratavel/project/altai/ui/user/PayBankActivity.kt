/*
 * Displays the bank account details for an offline transfer and lets the user copy each field to
 * the clipboard. initViewData requests the pay setting from PayModel. The observer set in
 * initRequestSuccess stores the result in paySetting and writes account, card number and bank name
 * into their TextViews. The copy buttons read the stored paySetting, so copying depends on that
 * response having arrived first.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.purchase.model.PayModel
import com.bratavel.project.altai.ui.user.bean.Paysetting
import com.project.common.ext.copy
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity

class PayBankActivity : MyBaseActivity<PayModel>() {

    /**
     * 代表什么类型
     */
    private val mType: Int by lazy {
        // Falls back to 0 when the launching intent carries no type extra, for example when the
        // activity is opened without going through start.
        intent.getIntExtra("type", 0)

    }
    var paySetting: Paysetting? = null
    var pwd1 = ""
    var pwd2 = ""

    override fun initViewData(savedInstanceState: Bundle?) {

        mTitle?.setText("查看转账账户")

        mViewModel.getPaySetting()

    }

    override fun initRequestSuccess() {


        // Each emission overwrites paySetting, so later copies use the values currently on screen.
        val observer = Observer<Paysetting> { it ->
            //保存
            paySetting = it

            // The TextViews are looked up by id on every emission; if an id is missing from
            // a_bank_layout, the lookup returns null and setText throws.
            findViewById<TextView>(R.id.a_bank_tvName).setText(
                it.offline_pay.bank.bank_account.toString()
            )//账户
            findViewById<TextView>(R.id.a_bank_tvNum).setText(
                it.offline_pay.bank.bank_card.toString()
            )//卡号
            findViewById<TextView>(R.id.a_bank_tvBankname).setText(
                it.offline_pay.bank.bank_name.toString()
            )//银行名称

        }

        mViewModel.run {
            paysetting.observe(this@PayBankActivity, observer)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.a_bank_layout
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            findViewById<TextView>(R.id.a_bank_tvNameCopy),
            findViewById<TextView>(R.id.a_bank_tvNumCopy),
            findViewById<TextView>(R.id.a_bank_tvBanknameCopy),
        ) {
            // The copy actions copy only once paySetting has arrived. A tap before the request
            // finishes, or after it fails, copies nothing.
            val bank = paySetting?.offline_pay?.bank ?: return@setOnClickNoRepeat
            // findViewById returns the same view object on each call, so the clicked view matches
            // exactly one of the three branches.
            if (it == findViewById<TextView>(R.id.a_bank_tvNameCopy)) {
                // Concatenating with an empty string turns the field into a String, so a null
                // field would be copied as the text null.
                copy(this, bank.bank_account + "")
            } else if (it == findViewById<TextView>(R.id.a_bank_tvNumCopy)) {
                copy(this, bank.bank_card + "")
            } else if (it == findViewById<TextView>(R.id.a_bank_tvBanknameCopy)) {
                copy(this, bank.bank_name + "")
            }

        }
    }

    companion object {
        /**
         * type is stored under the same key that mType reads, so the two must stay in step.
         */
        fun start(type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(PayBankActivity::class.java, bundle)
        }
    }

}
