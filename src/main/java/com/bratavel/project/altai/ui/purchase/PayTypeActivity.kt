/*
 * Checkout screen. The user picks a channel in a radio group, pay() sends the request that channel
 * needs, and each success observer ends in paid(), which opens the success page and closes this
 * one. The pay setting decides which channels are shown, and onResume reloads the user so the
 * balance label stays current. WeChat and Alipay go through PayHelper with data from orderIdInfo.
 * The balance channel sends an encrypted pay password, and offline first uploads the chosen
 * voucher, then submits the payment with the uploaded address.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle
import androidx.core.view.isVisible
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.SymmetricEncoder
import com.bratavel.project.altai.ui.purchase.model.PayModel
import com.bratavel.project.altai.ui.user.PayBankActivity
import com.bratavel.project.altai.ui.user.PayCodeActivity
import com.bratavel.project.altai.ui.user.PayPass1Activity
import com.bratavel.project.altai.ui.user.PaySuccessActivity
import com.bratavel.project.altai.ui.user.bean.Paysetting
import com.luck.picture.lib.entity.LocalMedia
import com.pay.paycommon.PayHelper
import com.pay.paycommon.callback.IPayCallback
import com.pay.paycommon.wechatpay.wxpay.WXPayInfoImpli
import com.project.common.dialog.PayPwdListener
import com.project.common.dialog.PwdDialog
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.picture.PhotoResultCallbackListener
import com.project.common.picture.PictureSelectorUtil
import kotlinx.android.synthetic.main.a_pay_type_layout.*

/**
 * 收银台: pays an amount for goods orders ("4"), a recharge ("1"), the real-name fee ("2") or a
 * VIP card ("3") from the balance, WeChat, Alipay or offline with a voucher.
 */
class PayTypeActivity : MyBaseActivity<PayModel>() {

    companion object {
        /**
         * order_sn is the order numbers "a,b" for type "4" and the card type for type "3".
         */
        fun start(money: String, title: String, order_type: String, order_sn: String = "") {
            val bundle = Bundle()
            bundle.putString("money", money)
            bundle.putString("title", title)
            bundle.putString("order_type", order_type)
            bundle.putString("order_sn", order_sn)
            toStartActivity(PayTypeActivity::class.java, bundle)
        }

        // channels of paymentInfo and PaySuccessActivity
        const val CHANNEL_WECHAT = 1
        const val CHANNEL_ALIPAY = 2
        const val CHANNEL_BALANCE = 3
        const val CHANNEL_OFFLINE = 4
        const val TRADE_TYPE = "APP"
    }

    // Missing extras become empty strings instead of null.
    private val money by lazy { intent.getStringExtra("money") ?: "" }
    private val orderType by lazy { intent.getStringExtra("order_type") ?: "" }
    private val orderSn by lazy { intent.getStringExtra("order_sn") ?: "" }
    // 0 means nothing is chosen yet, and pay() stops there until a radio button is checked.
    private var channel = 0
    private var paySetting: Paysetting? = null
    // Replaced on each pick; an empty list blocks the offline payment.
    private var voucher: List<LocalMedia> = emptyList()

    // Shared by both third-party payments; only success leads to paid(), while cancel and failure
    // just show a message.
    private val payCallback = object : IPayCallback {
        override fun success() = paid()
        override fun cancel() = show("支付已取消")
        override fun failed(errCode: Int, errMsg: String?) = show(errMsg ?: "支付失败")
    }

    override fun getLayoutId(): Int = R.layout.a_pay_type_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "收银台"
        a_pay_type_tvTitle.text = intent.getStringExtra("title")
        a_pay_type_tvMoney.text = "￥$money"
        // Loaded once; its observer shows only the channels that the setting enables.
        mViewModel.getPaySetting()
    }

    override fun onResume() {
        super.onResume()
        // the balance, again after a recharge or a new pay password
        mViewModel.getUserInfo()
    }

    override fun initRequestSuccess() {
        mViewModel.paysetting.observe(this) {
            paySetting = it
            val online = it.pay_way.online
            val offline = it.pay_way.offline
            // the balance can't pay a recharge of itself
            a_pay_type_rbBalance.isVisible = online.balance == "1" && orderType != "1"
            a_pay_type_rbWechat.isVisible = online.wechat == "1"
            a_pay_type_rbAlipay.isVisible = online.zhifubao == "1"
            a_pay_type_tvBank.isVisible = offline.bank_transfer == "1"
            a_pay_type_tvCode.isVisible = offline.wechat_qrcode == "1" || offline.zhifubao_qrcode == "1"
            // Offline is offered when either the bank or the QR code option is visible; it reads
            // the visibility set just above, so those two lines must run first.
            a_pay_type_rbOffline.isVisible = a_pay_type_tvBank.isVisible || a_pay_type_tvCode.isVisible
        }
        mViewModel.userInfo.observe(this) {
            a_pay_type_rbBalance.text = "余额支付（可用￥${it.money}）"
        }
        mViewModel.orderIdInfo.observe(this) {
            // The SDK is chosen from channel when the response arrives, not when pay() ran; any
            // channel other than WeChat hands it.result to Alipay.
            if (channel == CHANNEL_WECHAT) {
                val info = WXPayInfoImpli()
                info.appid = it.wechat.appid
                info.partnerid = it.wechat.partnerid
                info.prepayid = it.wechat.prepayid
                info.noncestr = it.wechat.noncestr
                info.timestamp = it.wechat.timestamp
                info.sign = it.wechat.sign
                PayHelper.getInstance().wxPay(this, info, payCallback)
            } else {
                PayHelper.getInstance().alipay(this, it.result, payCallback)
            }
        }
        mViewModel.payOrder.observe(this) { paid() }
        // the voucher is uploaded first, then the offline payment is sent with its address
        mViewModel.sImageSuccess.observe(this) {
            // it[0] is the first uploaded address, sent as voucher_img together with the offline
            // channel 4.
            val map = hashMapOf(
                "money" to money, "trade_type" to TRADE_TYPE, "order_type" to orderType,
                "channel" to CHANNEL_OFFLINE.toString(), "voucher_img" to it[0]
            )
            // The same orderSn goes out as order_sn for type "4" and as vip_type for "3"; a
            // recharge, type "1", sends neither.
            if (orderType == "4") map["order_sn"] = orderSn
            if (orderType == "3") map["vip_type"] = orderSn
            mViewModel.getPaymentInfo(map)
        }
        mViewModel.joinState.observe(this) { paid() }
    }

    override fun onBindViewClickListener() {
        a_pay_type_rgChannel.setOnCheckedChangeListener { _, checkedId ->
            channel = when (checkedId) {
                R.id.a_pay_type_rbWechat -> CHANNEL_WECHAT
                R.id.a_pay_type_rbAlipay -> CHANNEL_ALIPAY
                R.id.a_pay_type_rbBalance -> CHANNEL_BALANCE
                else -> CHANNEL_OFFLINE
            }
            // The voucher area shows only for the offline channel; a picked voucher is kept if the
            // channel changes.
            a_pay_type_layoutOffline.isVisible = channel == CHANNEL_OFFLINE
        }
        setOnClickNoRepeat(a_pay_type_tvBank, a_pay_type_tvCode, a_pay_type_imvVoucher, a_pay_type_tvPay) {
            when (it) {
                // toInt() throws NumberFormatException when the order type is empty or not a
                // number.
                a_pay_type_tvBank -> PayBankActivity.start(orderType.toInt())
                // Does nothing until the pay setting has loaded.
                a_pay_type_tvCode -> paySetting?.let { setting ->
                    PayCodeActivity.start(setting.offline_pay.wechat, setting.offline_pay.zhifubao)
                }
                a_pay_type_imvVoucher -> PictureSelectorUtil.getInstance()
                    .selectPictureUI(this, 1, object : PhotoResultCallbackListener {
                        override fun onImgResult(result: List<LocalMedia?>?, imgPath: ArrayList<String>) {
                            // Null entries from the picker are dropped before the list is kept for
                            // upload.
                            voucher = result.orEmpty().filterNotNull()
                            GlideUtil.loadImage(imgPath[0], a_pay_type_imvVoucher)
                        }
                    })
                a_pay_type_tvPay -> pay()
            }
        }
    }

    private fun pay() {
        when (channel) {
            // 0 is the starting value before any channel is checked.
            0 -> show("请选择支付方式")
            CHANNEL_BALANCE -> PwdDialog(mActivity).showPassWordDialog("请输入安全密码", "", object : PayPwdListener {
                override fun onPwdListener(password: String, tag: Int) {
                    // The password is sent only in the form that SymmetricEncoder.Encrypt returns.
                    mViewModel.getPayOrder(orderType, orderSn, money, SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", password))
                }

                override fun onForgotPwdListener(password: String, tag: Int) {
                    PayPass1Activity.start(1)
                }
            }, 0)
            // Without a voucher nothing is sent; with one, the sImageSuccess observer submits the
            // payment after the upload.
            CHANNEL_OFFLINE -> if (voucher.isEmpty()) show("请上传支付凭证") else mViewModel.updateFile(voucher)
            else -> mViewModel.getPaymentInfo(money, channel, orderType, TRADE_TYPE, "", orderSn)
        }
    }

    private fun paid() {
        // The success page receives the order type and the current channel; finish() removes the
        // checkout from the back stack.
        PaySuccessActivity.start(orderType, channel)
        finish()
    }
}
