/*
 * Extends BaseViewModel with account, wallet, address, team and membership calls, each a thin
 * wrapper that hands one request builder to the rxHttpRequest block, sometimes adding a loading
 * type or an error handler. Shared state is small: isShowDialog picks the loading type for the
 * list-style calls, and disposable keeps the verification-code countdown. getVerificationCode
 * starts that countdown on the main thread and sends the code request in the same call. The owner
 * must call onDestroy to stop a running countdown. The UnPeekLiveData fields are only declared in
 * this class; none of its methods assign or post to them.
 */
package com.bratavel.project.altai.ui.user.model

import androidx.appcompat.widget.AppCompatButton

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.bean.UserInfo
import com.bratavel.project.altai.ui.purchase.bean.AdressInfo
import com.bratavel.project.altai.ui.purchase.bean.AreaBean
import com.bratavel.project.altai.ui.user.bean.AboutSelfBean
import com.bratavel.project.altai.ui.user.bean.ActiveLogBean
import com.bratavel.project.altai.ui.user.bean.AliToken
import com.bratavel.project.altai.ui.user.bean.HotActionBean
import com.bratavel.project.altai.ui.user.bean.ImgUrlBean
import com.bratavel.project.altai.ui.user.bean.InviteFriendInfo
import com.bratavel.project.altai.ui.user.bean.InviteLogInfo
import com.bratavel.project.altai.ui.user.bean.MemberOpenCardInfo
import com.bratavel.project.altai.ui.user.bean.MoneyInfo
import com.bratavel.project.altai.ui.user.bean.OfflineLogBean
import com.bratavel.project.altai.ui.user.bean.PledgeLevelInfo
import com.bratavel.project.altai.ui.user.bean.RechargeLogBean
import com.bratavel.project.altai.ui.user.bean.ScoreInfo
import com.bratavel.project.altai.ui.user.bean.SmResultBean
import com.bratavel.project.altai.ui.user.bean.TCoinInfo
import com.bratavel.project.altai.ui.user.bean.TalentDetailsInfo
import com.bratavel.project.altai.ui.user.bean.TeamNewsBean
import com.bratavel.project.altai.ui.user.bean.TeamPersonBean
import com.bratavel.project.altai.ui.user.bean.TransferInfo
import com.bratavel.project.altai.ui.user.bean.TransferLogBean
import com.bratavel.project.altai.ui.user.bean.VipCardInfo
import com.bratavel.project.altai.ui.user.bean.WithdrawalLogBean
import com.bratavel.project.altai.ui.user.bean.WthdrawalConfigBean
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.base.BaseViewModel
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.net.bean.ApiResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Every public request method returns Unit and starts its request at once, so callers get outcomes
 * from state outside the method rather than from a return value.
 */
class UserModel : BaseViewModel() {
    /**
     * Holds only the countdown from the latest getVerificationCode call; a second call replaces
     * the reference, so onDestroy disposes just that last one.
     */
    var disposable: Disposable? = null

    /**
     * 成功登录
     */
    val sLoginSuccess = UnPeekLiveData<UserInfo>()

    /**
     * 成功登录
     */
    val apiResponseLogin = UnPeekLiveData<ApiResponse<UserInfo>>()
    /**
     * These holders are declared with var, so they can be replaced by a new instance; an observer
     * attached to the old instance would then receive nothing posted to the new one.
     */
    var userInfo = UnPeekLiveData<UserInfo>()
    var withState = UnPeekLiveData<String>()
    var bankState = UnPeekLiveData<String>()
    var aliToken = UnPeekLiveData<AliToken>()
    var transferInfo = UnPeekLiveData<TransferInfo>()
    var pledgeLevelInfo = UnPeekLiveData<PledgeLevelInfo>()
    /**
     * Unlike its neighbours, this holder is built on first access rather than when the ViewModel
     * is constructed.
     */
    val sImageSuccess by lazy { UnPeekLiveData<List<String>>() }
    val sImgUrlBeanSuccess = UnPeekLiveData<ImgUrlBean>()
    val adressInfo = UnPeekLiveData<List<AdressInfo>>()
    val areaBeanS = UnPeekLiveData<List<AreaBean>>()
    val wthdrawalConfigBean = UnPeekLiveData<WthdrawalConfigBean>()
    val teamNewsBean = UnPeekLiveData<TeamNewsBean>()
    val teamPersonBean = UnPeekLiveData<List<TeamPersonBean>>()
    var inviteFriendInfo = UnPeekLiveData<InviteFriendInfo>()
    var memberOpenCardInfo = UnPeekLiveData<MemberOpenCardInfo>()
    var offlineLogBean = UnPeekLiveData<List<OfflineLogBean>>()
    var vipCardBeans = UnPeekLiveData<VipCardInfo>()
    var talentDetailsInfo = UnPeekLiveData<TalentDetailsInfo>()
    val sArticleListBeanSuccess = UnPeekLiveData<AboutSelfBean>()
    val activeLogBean = UnPeekLiveData<List<ActiveLogBean>>()
    val withdrawalLogBean = UnPeekLiveData<List<WithdrawalLogBean>>()
    val rechargeLogBean = UnPeekLiveData<List<RechargeLogBean>>()
    val hotActionBean = UnPeekLiveData<List<HotActionBean>>()
    val transferLogBean = UnPeekLiveData<List<TransferLogBean>>()
    val scoreInfo = UnPeekLiveData<ScoreInfo>()
    val moneyInfo = UnPeekLiveData<MoneyInfo>()
    val tCoinInfo = UnPeekLiveData<TCoinInfo>()
    val apiResponse = UnPeekLiveData<ApiResponse<Any>>()

    val authResult = UnPeekLiveData<ApiResponse<SmResultBean>>()
    val smResultBean = UnPeekLiveData<SmResultBean>()
    val inviteLogInfo = UnPeekLiveData<InviteLogInfo>()

    /**
     * 文章列表
     */
    fun getArticleList(type: Int, s_id: String) {
        // The builder block sets onRequest to the matching request function, called with this
        // method's arguments unchanged; the same pattern repeats in every request method below.
        rxHttpRequest {
            onRequest = getArticleListRequest(type, s_id)
            // isShowDialog defaults to true, so this passes 1; a caller that sets isShowDialog to
            // false before calling gets 3 instead. Methods without this line leave loadingType at
            // whatever rxHttpRequest uses.
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     * 账号密码登录
     */
    fun loginPwd(username: String, password: String) {
        rxHttpRequest {
            onRequest = loginPwdRequest(username, password)
        }
    }

    /**
     * 验证码登录
     */
    fun getCodeLogin(mobile: String, code: String) {
        rxHttpRequest {
            onRequest = getCodeLoginRequest(mobile, code)
        }
    }

    /**
     * 登出
     */
    fun USER_logout() {
        rxHttpRequest {
            onRequest = USER_logoutRequest()
        }
    }

    /**
     * 注册
     */
    fun register(mobile: String, code: String, inviteCode: String) {
        rxHttpRequest {
            onRequest = registerRequest(mobile, code, inviteCode)
        }
    }

    /**
     * 微信登录
     */
    fun USER_wxAutoLogin( map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_wxAutoLoginRequest(map)
        }
    }

    /**
     * 微信绑定手机号
     */
    fun USER_bindMobile( map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_bindMobileRequest(map)
        }
    }

    /**
     * 绑定微信
     */
    fun USER_bindWecha(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_bindWechaRequest(map)
        }
    }

    /**
     * 微信解绑
     */
    fun USER_unBindWechat() {
        rxHttpRequest {
            onRequest = USER_unBindWechatRequest()
        }
    }

    /**
     * Used both as the number of countdown ticks and as the starting second shown on the button,
     * so changing it changes both.
     */
    val count = 60L

    /**
     * 获取验证码
     */
    fun getVerificationCode(
        textView: AppCompatButton?,
        phone: String,
        type: String,
        ali_verify: String = ""
    ) {
        // intervalRange(0, 60, 0, 1, SECONDS) emits the values 0 through 59, the first with no
        // delay and then one per second, and completes after the last value.
        disposable = Observable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())//操作过程在主线程执行
            .doOnNext(onNext@{ aLong ->
                if (textView == null) return@onNext
                // Set again on every tick, so the button stays disabled for the whole countdown
                // even if something else enables it in between.
                textView.isEnabled = false
                // Shows the remaining seconds: the first tick (aLong 0) shows 60 and the last tick
                // (aLong 59) shows 1, so the label never shows 0.
                textView.text = "(" + (count - aLong).toString() + "s)重新获取"
                textView.setTextColor(getColorExt(R.color.text_color_999999))
            })
            .doOnComplete {
                // With no button the countdown still runs to completion and the code request is
                // still sent; only the UI updates are skipped.
                if (textView == null) return@doOnComplete
                // Runs right after the last tick, about 59 seconds after the start, and restores
                // the label, enabled state and colour. If the countdown is disposed first, for
                // example by onDestroy, this block never runs and the button keeps its countdown
                // state.
                textView.text = getStringExt(R.string.regiater_hqyzm)
                textView.isEnabled = true
                textView.setTextColor(getColorExt(R.color.text_color_0077FF))
            }
            .subscribe()
        // Sent immediately after subscribing and regardless of the countdown, so a failed request
        // does not stop or reset the timer. ali_verify is forwarded as received.
        getMobileCode(phone, type, ali_verify)
    }

    //获取验证码
    fun getMobileCode(mobile: String, type: String, ali_verify: String = "") {
        rxHttpRequest {
            onRequest = getMobileCodeRequest(mobile, type, ali_verify)
        }
    }

    /**
     * 验证邀请码
     */
    fun USER_checkinviteCode(inviteCode: String) {
        rxHttpRequest {
            onRequest = USER_checkinviteCodeRequest(inviteCode)
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        rxHttpRequest {
            onRequest = getUserInfoRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     * 获取银行卡认证
     */
    fun getBankSm(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = getBankSmRequest(map)
        }
    }

    /**
     * 解绑银行卡
     */
    fun getUnbindBank() {
        rxHttpRequest {
            onRequest = getUnbindBankRequest()
        }
    }

    /**
     * 绑定银行卡
     */
    fun getBindBank(bankno: String, bankName: String = "") {
        rxHttpRequest {
            onRequest = getBindBankRequest(bankno, bankName)
        }
    }

    /**
     * page starts at 1 and limit at 20; no method in this class reads either value.
     */
    var page = 1
    var limit = 20
    /**
     * Read by the list-style calls when they pick loadingType: true gives 1 and false gives 3. The
     * value persists across calls until it is changed.
     */
    var isShowDialog = true

    /**
     * 绑定支付宝帐号
     */
    fun getBindAlipay(real_name: String, alipay: String) {
        rxHttpRequest {
            onRequest = getBindAlipayRequest(real_name, alipay)
        }
    }

    /**
     * 解绑支付宝
     */
    fun getUnbindAlipay() {
        rxHttpRequest {
            onRequest = getUnbindAlipayRequest()
        }
    }

    /**
     * 提交建议
     */
    fun getSuggestAdd(
        content: String,
        c_details: String,
        eamil: String,
        type: String = "2",
        iamge: String = ""
    ) {
        // The defaults for type and the image argument are passed through as given, so a caller
        // that omits them sends type "2".
        rxHttpRequest {
            onRequest = getSuggestAddRequest(content, c_details, eamil, type, iamge)
        }
    }

    /**
     * 修改用户信息
     */
    fun USER_CHANGE_USER_INFO(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_CHANGE_USER_INFORequest(map)
        }
    }

    /**
     * 设置密码
     */
    fun USER_PWD_SET(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_PWD_SETRequest(map)
        }
    }

    /**
     * 修改登录密码
     */
    fun USER_PWD_CHANGE(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_PWD_CHANGERequest(map)
        }
    }

    /**
     * 修改支付密码
     */
    fun USER_PAY_PWD_CHANGE(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_PAY_PWD_CHANGERequest(map)
        }
    }

    /**
     * 上传文件
     */
    fun updateFile(imgPath: List<LocalMedia>, position: String = "default") {
        rxHttpRequest {
            // position defaults to "default" and is forwarded with the whole media list in a
            // single request.
            onRequest = updateFileRequest(imgPath, position)
        }

    }

    /**
     * 获取地址
     */
    fun USER_ADRESS() {
        rxHttpRequest {
            onRequest = USER_ADRESSRequest()
        }
    }

    /**
     * 设置默认地址
     */
    fun USER_ADRESS_SETDEFAULT(id: Int) {
        rxHttpRequest {
            onRequest = USER_ADRESS_SETDEFAULTRequest(id)
        }
    }

    /**
     * 删除收货地址
     */
    fun USER_ADRESS_DEL(id: Int) {
        rxHttpRequest {
            onRequest = USER_ADRESS_DELRequest(id)
        }
    }

    /**
     * 新增收货地址
     */
    fun USER_ADRESS_ADD(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = USER_ADRESS_ADDRequest(map)
        }
    }

    /**
     * 选择地区
     */
    fun USER_GETAREA(sid: Int) {
        rxHttpRequest {
            onRequest = USER_GETAREARequest(sid)
        }
    }

    /**
     * 激活日志
     */
    fun getActiveLog() {
        rxHttpRequest {
            onRequest = getActiveLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *积分日志
     */
    fun getScoreLog() {
        rxHttpRequest {
            onRequest = getScoreLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *余额日志
     */
    fun getMoneyLog() {
        rxHttpRequest {
            onRequest = getMoneyLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *币值日志
     */
    fun getCoinLog(type: String = "") {
        rxHttpRequest {
            onRequest = getCoinLogRequest(type)
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *提现
     */
    fun getWithdrawal(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest = getWithdrawalRequest(map)
        }
    }

    /**
     *提现规则
     */
    fun getWithdrawalConfig() {
        rxHttpRequest {
            onRequest = getWithdrawalConfigRequest()
        }
    }

    /**
     *提现日志
     */
    fun getWithdrawalLog() {
        rxHttpRequest {
            onRequest = getWithdrawalLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *充值日志
     */
    fun getRechargeLog() {
        rxHttpRequest {
            onRequest = getRechargeLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *热点活动
     */
    fun getActivityList() {
        rxHttpRequest {
            onRequest = getActivityListRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *获取离线日志
     */
    fun getOfflineLog() {
        rxHttpRequest {
            onRequest = getOfflineLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *转账日志
     */
    fun getTransferLog() {
        rxHttpRequest {
            onRequest = getTransferLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     *转账
     */
    fun getTransfer(pay_pass: String, coin: String) {
        rxHttpRequest {
            onRequest = getTransferRequest(pay_pass, coin)
        }
    }

    /**
     *获取转账信息
     */
    fun getTransferInfo() {
        rxHttpRequest {
            onRequest = getTransferInfoRequest()
        }
    }

    /**
     *获取可用质押等级
     */
    fun getPledgeLevel() {
        rxHttpRequest {
            onRequest = getPledgeLevelRequest()
        }
    }

    /**
     *购买质押等级
     */
    fun getExchangePledgeLevel(pay_pass: String, id: String) {
        rxHttpRequest {
            onRequest = getExchangePledgeLevelRequest(pay_pass, id)
        }
    }

    /**
     *认证，判断认证状态
     */
    fun authPayStatus() {
        // One of only two methods here that also set onError, so this call's failures go to
        // authPayStatusError instead of the block's default error handling.
        rxHttpRequest {
            onRequest = authPayStatusRequest()
            onError = authPayStatusError()
        }
    }

    /**
     * 芝麻认证
     */
    fun authResult() {
        rxHttpRequest {
            onRequest = authResultRequest()
            // Like authPayStatus, this call replaces the default error handling with its own
            // handler.
            onError = authResultError()
        }
    }

    /**
     * 获取阿里token
     */
    fun aliToken() {
        rxHttpRequest {
            onRequest = aliTokenRequest()
        }
    }

    /**
     * 获取直推列表
     * is_auth 是否认证         0= 否  1=是
     */
    fun getDirectList(is_auth: String) {
        // is_auth is sent as a string, "0" for not authenticated and "1" for authenticated, as the
        // KDoc above states.
        rxHttpRequest {
            onRequest = getDirectListRequest(is_auth)
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     * 获取团队信息
     */
    fun getTeamData() {
        rxHttpRequest {
            onRequest = getTeamDataRequest()
        }
    }

    /**
     * 获取奖励日志
     */
    fun getInviteRewardLog() {
        rxHttpRequest {
            onRequest = getInviteRewardLogRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     * 获取邀请页面信息
     */
    fun getInviteData() {
        rxHttpRequest {
            onRequest = getInviteDataRequest()
        }
    }

    /**
     * 开通会员页面信息
     */
    fun getVipConfig() {
        rxHttpRequest {
            onRequest = getVipConfigRequest()
        }
    }

    /**
     * 开卡记录
     */
    fun getMemberOpenRecord() {
        rxHttpRequest {
            onRequest = getMemberOpenRecordRequest()
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     * 星级人才详情
     */
    fun getStarTalentDetails(level: String) {
        rxHttpRequest {
            onRequest = getStarTalentDetailsRequest(level)
        }
    }

    /**
     * 开启星级人才
     */
    fun getUpgradeStar(type: String) {
        rxHttpRequest {
            onRequest = getUpgradeStarRequest(type)
        }
    }

    fun onDestroy() {
        // The safe call makes this a no-op when no countdown was ever started. Disposing a
        // countdown that has already completed has no effect.
        disposable?.dispose()
    }

    /**
     * Maps a numeric code-request type to the string the request expects. For example, 1 gives
     * "fastLogin", 2 gives "register" and 4 gives "findPass", while every other value, including 3
     * or 0, falls through to "send".
     */
    fun getType(type: Int): String {
        return if (type == 1) {
            "fastLogin"//一键登录
        } else if (type == 2) {
            "register"//注册
        } else if (type == 4) {
            "findPass"//找回密码
        } else
            "send"
    }
}
