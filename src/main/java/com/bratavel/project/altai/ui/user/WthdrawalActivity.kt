/*
 * Runs the withdrawal screen. On every resume it asks the view model for the user record and the
 * withdrawal config, and the observers in initRequestSuccess store them in userInfo and wbean and
 * redraw the layout. A text watcher on the amount field limits the amount to the configured
 * maximum and to the stored balance, then shows the amount left after the fee. Debounced clicks
 * pick a channel into payType and open binding or password screens. The submit button runs its
 * checks in order, asks for the security password, encrypts it and calls getWithdrawal, and the
 * withState observer ends the flow with a success dialog that finishes the activity.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.SymmetricEncoder
import com.bratavel.project.altai.ui.bean.UserInfo
import com.bratavel.project.altai.ui.user.bean.WthdrawalConfigBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.DialogActionListener
import com.project.common.dialog.DialogStringListener
import com.project.common.dialog.PayPwdListener
import com.project.common.dialog.PwdDialog
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible
import com.project.common.ext.gone
import com.project.common.utlis.BigDecimalUtils
import com.project.common.utlis.StringUtils
import com.project.common.utlis.ToastU
import java.math.BigDecimal
import java.text.DecimalFormat

/**提现
 *
 * */
class WthdrawalActivity : MyBaseActivity<UserModel>() {

    /**
     * Read lazily from the "money" extra that start() puts in the bundle, and null if none was
     * given. initBtn receives it through toString(), so a missing extra reaches comTo as the text
     * "null". The fill-all button also copies this launch value into the field, not the refreshed
     * balance.
     */
    private  val money : String? by lazy { intent.getStringExtra("money") }
    /**
     * Set only by the userInfo observer, so it stays null until the first response arrives. Until
     * then the is_auth and pay_pass checks in the click paths read null.
     */
    var userInfo: UserInfo? =null
    /**
     * Holds transfer_max_amount, transfer_service and today_transfer_count from the config
     * observer. The amount watcher reads it on each keystroke, so the cap and fee use the latest
     * config received.
     */
    var wbean: WthdrawalConfigBean? = null
    /**
     * Empty until a channel is chosen. The submit path refuses to continue while it is empty, and
     * its value is sent as the "channel" entry of the request.
     */
    var payType: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Both requests are repeated each time the screen returns to the front. After the user binds
     * an account or sets a password on another screen, the observers receive fresh data and the
     * layout updates.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getUserInfo()
        mViewModel.getWithdrawalConfig()
    }

    /**
     * Sets the title and shows the right menu icon, which opens the withdrawal log. It then
     * attaches the amount watcher and sets the first button state from the launch balance.
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text= getString(R.string.title_text_tx)
        mRl_menu_button?.visibility=View.VISIBLE
        mIv_right_menu?.setImageResource(R.mipmap.ic_hz_mingxi)

        findViewById<EditText>(R.id.a_with_bEdtMoney).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // For non-empty input it shows the delete icon and enables the button, then applies
            // two caps. When a cap applies, setText replaces the field, which runs this watcher
            // again with the capped value. The return stops the fee step for the over-limit text.
            // Example: with a maximum of 500, typing 600 shows the toast, sets the field to 500,
            // and the second pass computes the amount after fee from 500.
            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(input)) {
                    findViewById<AppCompatImageView>(R.id.a_with_imvDel).visibility=View.VISIBLE
                    findViewById<AppCompatButton>(R.id.a_whth_btnHz).isEnabled=true
                    findViewById<AppCompatButton>(R.id.a_whth_btnHz).setBackgroundResource(R.drawable.shape_bg_ffffc825_r27)

                    // When comTo returns true for the input against transfer_max_amount, a toast
                    // names the limit and the field is replaced by that limit.
                    if(BigDecimalUtils.comTo(input.toString(),wbean?.transfer_max_amount.toString())){
                        show("单笔提现金额不得大于￥"+wbean?.transfer_max_amount)
                        findViewById<EditText>(R.id.a_with_bEdtMoney).setText(wbean?.transfer_max_amount)
                        return
                    }
                    // The second cap uses the balance held by the UserInfoData singleton, in the
                    // same way. It applies only after the input passes the config limit.
                    if(BigDecimalUtils.comTo(input.toString(),UserInfoData.getInstance().userMoney)){
                        show("单笔提现金额不得大于￥"+UserInfoData.getInstance().userMoney)
                        findViewById<EditText>(R.id.a_with_bEdtMoney).setText(UserInfoData.getInstance().userMoney)
                        return
                    }
                    //扣除手续费后的到账比例
                    val sx=BigDecimalUtils.sub("100",wbean?.transfer_service)
                        .divide(BigDecimal("100"),2,BigDecimal.ROUND_HALF_EVEN)
                    //到账金额
                    var money =sx.multiply(BigDecimal(findViewById<EditText>(R.id.a_with_bEdtMoney).text.toString()))
                    //格式化
                    val df = DecimalFormat("0.00")
                    // Example: a fee of 2 gives a ratio of (100 - 2) / 100 = 0.98 at scale 2,
                    // rounding half-even. An input of 50 then shows 49.00.
                    findViewById<TextView>(R.id.a_with_tvMoney).text=df.format(money)
                }else{
                    // Empty text hides the delete icon and greys out the button. This overrides
                    // whatever state initBtn set earlier.
                    findViewById<AppCompatImageView>(R.id.a_with_imvDel).visibility=View.GONE
                    findViewById<AppCompatButton>(R.id.a_whth_btnHz).isEnabled=false
                    findViewById<AppCompatButton>(R.id.a_whth_btnHz).setBackgroundResource(R.drawable.shape_bg_999999_r27)

                }

            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        // Called with the default state 0, so only the launch balance decides whether the button
        // starts enabled.
        initBtn(money.toString())
    }
    /**
     * 设置立即提现按钮
     * */
    fun initBtn(money : String,state : Int=0){
        // If comTo returns true for the balance against "0", the button is enabled, yellow with
        // dark text. Otherwise it is disabled, grey with white text. State 1 then disables it
        // whatever the balance. Example: money "12.50" with state 1 enables it in the first branch
        // and disables it in the second.
        if (BigDecimalUtils.comTo(money, "0")){
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).isEnabled=true
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).setBackgroundResource(R.drawable.shape_bg_ffffc825_r27)
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).setTextColor(resources.getColor(R.color.c_333333))

        }else{
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).isEnabled=false
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).setBackgroundResource(R.drawable.shape_bg_999999_r27)
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).setTextColor(resources.getColor(R.color.white))

        }
        if (state == 1){
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).isEnabled=false
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).setBackgroundResource(R.drawable.shape_bg_999999_r27)
            findViewById<AppCompatButton>(R.id.a_whth_btnHz).setTextColor(resources.getColor(R.color.white))

        }
    }

    /**
     * Registers three lifecycle-bound observers. Each emission caused by the requests in onResume
     * runs the matching block.
     */
    override fun initRequestSuccess() {

        mViewModel.userInfo.observe(this, Observer {
            // Stored so the click handlers can check the binding, is_auth and pay_pass. The same
            // record is then handed to UserInfoData with flag 1.
            this.userInfo=it
            UserInfoData.getInstance().setLoginSuccessData(it, 1)

            // Replaces the button state from the launch extra with one based on the server
            // balance.
            initBtn(it.money)

            // With neither alipay nor bankno set, only the unbound layout shows. Otherwise the
            // bound layout shows both masked values, and each row appears only if its own field is
            // non-empty.
            if(TextUtils.isEmpty(it.userData.alipay)&&TextUtils.isEmpty( it.userData.bankno)){
                findViewById<LinearLayout>(R.id.a_with_layoutBind).visibility=View.GONE
                findViewById<LinearLayout>(R.id.a_with_layoutNoBind).visibility=View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.a_with_layoutBind).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.a_with_layoutNoBind).visibility=View.GONE
                findViewById<TextView>(R.id.a_withdra_tvAlipay).text=StringUtils.getHidePhone(it.userData.alipay)
                findViewById<TextView>(R.id.a_withdra_tvBank).text=StringUtils.getHideNum(it.userData.bankno)

                if(!TextUtils.isEmpty(it.userData.alipay)){
                    findViewById<LinearLayout>(R.id.a_with_layoutAlipay).visible()
                }else{
                    findViewById<LinearLayout>(R.id.a_with_layoutAlipay).gone()
                }
                //银行卡
                if(!TextUtils.isEmpty(it.userData.bankno)){
                    findViewById<LinearLayout>(R.id.a_with_layoutBank).visible()

                }else{
                    findViewById<LinearLayout>(R.id.a_with_layoutBank).gone()
                }
                if(!TextUtils.isEmpty(it.userData.bankno)
                    &&
                    TextUtils.isEmpty(it.userData.alipay)){

                }
            }
            // This later check decides the final state: a non-empty alipay shows the bound layout.
            // An empty alipay hides that layout and forces the button off through state 1, even if
            // a bank number exists.
            if(!TextUtils.isEmpty(it.userData.alipay)){
                findViewById<LinearLayout>(R.id.a_with_layoutBind).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.a_with_layoutNoBind).visibility=View.GONE
                findViewById<LinearLayout>(R.id.a_with_layoutAlipay).visibility=View.VISIBLE
                findViewById<TextView>(R.id.a_withdra_tvAlipay).text=StringUtils.getHidePhone(it.userData.alipay)
                findViewById<TextView>(R.id.a_withdra_tvBank).text=StringUtils.getHideNum(it.userData.bankno)
            }else{
                initBtn(it.money,1)
                findViewById<LinearLayout>(R.id.a_with_layoutBind).visibility=View.GONE
                findViewById<LinearLayout>(R.id.a_with_layoutNoBind).visibility=View.VISIBLE
            }
            // Fills the available-balance line by formatting the string resource with the server
            // balance.
            findViewById<TextView>(R.id.a_With_tvKhzje).text= String.format(getString(R.string.word_txt_wordd_sy_ktxje),it.money)

        })
        // Fills in the per-withdrawal limit, the fee percentage, a 15-dip hint naming the limit,
        // and today's remaining count. The count is shown as HTML, so the number is red between
        // dark text.
        mViewModel.wthdrawalConfigBean.observe(this, Observer{
            wbean=it
            findViewById<TextView>(R.id.a_with_tvDbtiDes).text="每次提现金额不得大于￥${it.transfer_max_amount}"
            findViewById<TextView>(R.id.a_with_tvTxzsx).text="本次提现将收取${it.transfer_service}%手续费"
            val text = SpannableString("请输入小于${it.transfer_max_amount}的提现金额")
          text.setSpan(  AbsoluteSizeSpan(15, true),0,text.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // Wrapping the spannable in SpannedString keeps the size span on the hint.
      findViewById<EditText>(R.id.a_with_bEdtMoney).hint=SpannedString(text)

            findViewById<TextView>(R.id.a_withd_tvSytxNum).text= Html.fromHtml(
                "<font color=\"#0B131B\">今日可提现  </font>"+
                        "<font color=\"#E50012\">"+it.today_transfer_count+"</font>"+
                        "<font color=\"#0B131B\"> 次</font>")

        })

        // Any emission, whatever its value, shows the success dialog. Its callback closes this
        // screen.
        mViewModel.withState.observe(this, Observer{

            DialogHelper.getInstance().showBTixianSUcessDialog(
                this,
                1,
                "提现申请成功",
                "我知道了",
                "<font color=\"#333333\">平台将在24小时内进行审核，审核</font><br/>",
                object : DialogStringListener{
                    override fun onCallbackString(content: String, tag: Int) {
                        finish()
                    }
                }

            )

        })

    }

    /**
     * 绑定支付方弹窗
     * */
    fun  initBIndPayPop(){
        //没有实名认证
        if(userInfo?.is_auth==0){

            // Runs when is_auth is 0. The dialog's action opens real-name authentication, and
            // nothing else happens. If userInfo is null or is_auth is any other value, neither
            // branch runs and no dialog appears.
            DialogHelper.getInstance().showTipCententDialog(this,
                "",
                "你还没有实名认证，请先实名认证~",
                object :
                    DialogActionListener {
                    override fun OnViewClickListener(view: View?, tag: Int) {
                        RealNameAuthenticationActivity.start()
                    }

                })

               return
        }
        //已实名认证
        if (userInfo?.is_auth==1){
            // A verified user without pay_pass is sent to PayPass1Activity with 1 before any
            // binding choice is offered.
            if (TextUtils.isEmpty(userInfo?.pay_pass)) {
                DialogHelper.getInstance().showTipCententDialog(
                    this,
                    "请设置安全密码",
                    "您还未设置安全密码！为确保账户安全，请先设置安全密码后再进行操作。",
                    object : DialogActionListener {
                        override fun OnViewClickListener(view: View?, tag: Int) {
                            PayPass1Activity.start(1)
                        }

                    }
                )
                return
            }

            // The chooser's tag picks the target screen: 0 opens account security, 1 opens the
            // alipay binding, 2 opens the bank binding.
            DialogHelper.getInstance()
                .showBindPayTYpeDialog(this, object : DialogStringListener {
                    override fun onCallbackString(content: String, tag: Int) {
                        if (tag == 0) {
                            // userInfo cannot be null here, because is_auth matched 1 through a
                            // safe call.
                            AccountSecurityActivity.start(userInfo!!.bind_wxid)
                        } else if (tag == 1) {
                            BindAlipayActivity.start()
                        } else if (tag == 2) {
                            BindBankActivity.start()
                        }
                    }
                })
        }
    }

    /**
     * The right menu icon opens the withdrawal log. All listed views share one debounced handler,
     * and the when block dispatches on view identity. This matches because findViewById returns
     * the same instances each time.
     */
    override fun onBindViewClickListener() {
        mIv_right_menu?.setOnClickListener {
            MyWithdrawlLogActivity.start()
        }
        //防重复事件处理
        setOnClickNoRepeat(
            findViewById<LinearLayout>(R.id.a_with_layoutWetchat),
            findViewById<LinearLayout>(R.id.a_with_layoutAlipay),
            findViewById<LinearLayout>(R.id.a_with_layoutBank),

            findViewById<RadioButton>(R.id.a_withdra_rbAiPay),
            findViewById<TextView>(R.id.a_with_tvLjBd),

            findViewById<AppCompatButton>(R.id.a_whth_btnHz),
            findViewById<TextView>(R.id.a_with_tvAllz),
            findViewById<AppCompatImageView>(R.id.a_with_imvDel),
            findViewById<TextView>(R.id.a_withdr_tvAlipayJb),
            findViewById<TextView>(R.id.a_withdr_tvBankJb)


        ){
            when (it) {
                // The radio and the alipay row both set "alipay". Only the radio branch also
                // clears the bank radio.
                findViewById<RadioButton>(R.id.a_withdra_rbAiPay) -> {
                    findViewById<RadioButton>(R.id.a_withdra_rbAiPay).isChecked=true
                    findViewById<RadioButton>(R.id.a_withdr_rbPayWeichat).isChecked=false
                    findViewById<RadioButton>(R.id.a_withdra_rbBank).isChecked=false
                    payType="alipay"
                }
                findViewById<LinearLayout>(R.id.a_with_layoutAlipay) -> {
                    findViewById<RadioButton>(R.id.a_withdra_rbAiPay).isChecked=true
                    findViewById<RadioButton>(R.id.a_withdr_rbPayWeichat).isChecked=false
                    payType="alipay"
                }
                // Marks the weixin choice. Once the user record is loaded and bind_wxid is empty,
                // it opens account security to bind it.
                findViewById<LinearLayout>(R.id.a_with_layoutWetchat) -> {
                    findViewById<RadioButton>(R.id.a_withdra_rbAiPay).isChecked=false
                    findViewById<RadioButton>(R.id.a_withdr_rbPayWeichat).isChecked=true
                    findViewById<RadioButton>(R.id.a_withdra_rbBank).isChecked=false
                    payType="weixin"
                    if(userInfo!=null){
                        if (TextUtils.isEmpty(userInfo!!.bind_wxid)){
                            AccountSecurityActivity.start(userInfo!!.bind_wxid)
                        }
                    }
                }
                // Marks bank. The submit path's radio checks never overwrite this value, because
                // neither the alipay nor the wechat radio is checked.
                findViewById<LinearLayout>(R.id.a_with_layoutBank) -> {
 payType="bank"
                    findViewById<RadioButton>(R.id.a_withdra_rbBank).isChecked=true
                    findViewById<RadioButton>(R.id.a_withdra_rbAiPay).isChecked=false
                    findViewById<RadioButton>(R.id.a_withdr_rbPayWeichat).isChecked=false
                }
                //支付宝、银行卡绑定跳转
                findViewById<TextView>(R.id.a_withdr_tvAlipayJb) -> {
                  // These links pass 1 to the binding screens, unlike the chooser dialog, which
                  // passes no argument.
                  BindAlipayActivity.start(1)
                }
                findViewById<TextView>(R.id.a_withdr_tvBankJb)->{
                    BindBankActivity.start(1)
                }

                findViewById<AppCompatImageView>(R.id.a_with_imvDel) -> {
                    // Clearing the field runs the watcher's empty branch, which hides this icon
                    // and disables the button.
                    findViewById<EditText>(R.id.a_with_bEdtMoney).setText("")
                }

                findViewById<TextView>(R.id.a_with_tvLjBd) -> {
                    initBIndPayPop()
                }
                // Copies the launch balance into the field, and the watcher then applies the
                // config and balance caps to it.
                findViewById<TextView>(R.id.a_with_tvAllz) -> {
                    //金额
                    findViewById<EditText>(R.id.a_with_bEdtMoney).setText(money)
                }

                // Checks run in order: an alipay account is bound, pay_pass is set, the amount is
                // present, the channel is taken from the radios, and payType is non-empty. Each
                // failure shows a dialog or toast and leaves the lambda. Only after every check
                // passes does the password dialog open.
                findViewById<AppCompatButton>(R.id.a_whth_btnHz) -> {
                        if(TextUtils.isEmpty(userInfo?.userData?.alipay)){
                            DialogHelper.getInstance().showTipCententDialog(
                                this,
                                "",
                                "请先绑定提现账户，再进行提现。",
                                object : DialogActionListener {
                                    override fun OnViewClickListener(view: View?, tag: Int) {
                                        initBIndPayPop()
                                    }

                                }
                            )
                            // Leaves only this click lambda, so the other views keep working.
                            return@setOnClickNoRepeat
                        }
                        //是否设置安全密码
                        if (TextUtils.isEmpty(userInfo?.pay_pass)) {
                            DialogHelper.getInstance().showTipCententDialog(
                                this,
                                "请设置安全密码",
                                "您还未设置安全密码！为确保账户安全，请先设置安全密码后再进行操作。",
                                object : DialogActionListener {
                                    override fun OnViewClickListener(view: View?, tag: Int) {
                                       PayPass1Activity.start(1)
                                    }

                                }
                            )
                            return@setOnClickNoRepeat
                        }
                        if (TextUtils.isEmpty( findViewById<EditText>(R.id.a_with_bEdtMoney).text)) {
                            show("金额不能为空")
                            return@setOnClickNoRepeat
                        }
                        if( findViewById<RadioButton>(R.id.a_withdra_rbAiPay).isChecked){
                            payType="alipay"
                        }
                        if( findViewById<RadioButton>(R.id.a_withdr_rbPayWeichat).isChecked){
                            payType="wechat"
                        }
                        if (TextUtils.isEmpty(payType)) {
                            ToastU.show("请选择提现方式")
                            return@setOnClickNoRepeat
                        }
                        if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_with_bEdtMoney).text)) {
                            ToastU.show("请输入提现金额")
                            return@setOnClickNoRepeat
                        }
                    // Opens the security password entry. Its listener builds the request from the
                    // field's text at the moment the password is confirmed.
                    PwdDialog(mActivity)
                        .showPassWordDialog(
                            "请输入安全密码", "",
                            object : PayPwdListener {
                                override fun onPwdListener(password: String, tag: Int) {
                                    var payPass=""
                                    // If encryption throws, the trace is printed, payPass stays
                                    // empty, and the request is still sent.
                                    try {
                                         payPass =
                                            SymmetricEncoder.Encrypt(
                                                "YOUR_PAY_PASS_KEY",
                                                password
                                            )
                                    }catch (e:Exception){
                                        e.printStackTrace()
                                    }
                                    // The amount is sent as the raw field text, not the after-fee
                                    // figure shown on screen.
                                    var map = HashMap<String, String>()
                                    map["channel"] = payType.toString()
                                    map["money"] = findViewById<EditText>(R.id.a_with_bEdtMoney).text.toString()
                                    map["pay_pass"] = payPass
                                    // The result comes back through the withState observer
                                    // registered in initRequestSuccess.
                                    mViewModel.getWithdrawal(map)
                                }

                                // Forgot-password opens the same password setup screen with 1 that
                                // the earlier dialogs use.
                                override fun onForgotPwdListener(
                                    password: String,
                                    tag: Int
                                ) {
                                    PayPass1Activity.start(1)
                                }
                            },0
                        )

                }
            }
        }

    }

    /**
     * Supplies the layout, which contains every view ID this class looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.a_withdra_layout
    }
    companion object{
        /**
         * Puts the balance under "money", the key the lazy money property reads. A null value is
         * accepted and stored as it is.
         */
        fun start(userMoney: String?){
            var bundle = Bundle()
            bundle.putString("money", userMoney)
            toStartActivity(WthdrawalActivity::class.java, bundle)
        }
    }

}
