/*
 * Builds the app's user-account server calls as RxHttp requests and returns each as an IAwait,
 * which the caller awaits to get the parsed result. Each method picks an endpoint path and a
 * request form (postForm, postEncryptForm or getEncrypt), adds its fields and attaches a parser.
 * The login, registration, WeChat, mobile-binding, password, profile and Alipay calls first
 * serialize their fields to JSON with fastjson. They pass that JSON through
 * SymmetricEncoder.Encrypt with one shared key literal and send the output as a single sign_str or
 * data field. Methods parsed with SimpleParser return the whole ApiResponse wrapper, while those
 * using ResponseParser yield the inner type directly. The object holds no fields, so no state is
 * shared between calls.
 */
package com.bratavel.project.altai.ui.user

import android.util.Log

import com.alibaba.fastjson.JSON
import com.bratavel.project.altai.ui.SymmetricEncoder
import com.bratavel.project.altai.ui.bean.AppUpdateBean
import com.bratavel.project.altai.ui.bean.UserInfo
import com.bratavel.project.altai.ui.purchase.bean.AdressInfo
import com.bratavel.project.altai.ui.purchase.bean.AreaBean
import com.bratavel.project.altai.ui.purchase.bean.OrderIdInfo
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
import com.bratavel.project.altai.ui.user.bean.Paysetting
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
import com.bratavel.project.altai.utill.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.net.bean.ApiResponse
import com.project.common.net.bean.PageList
import com.project.common.net.parser.ResponseParser
import com.project.common.utlis.LogUtils

import java.io.File

import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

object UserHttpRequset {
    /**
     * app升级
     */
    fun getAppUpdate(): IAwait<List<AppUpdateBean>> {
        // Sends only the fixed type value 2 as a plain form post and parses the reply as a list of
        // AppUpdateBean entries.
        return RxHttp
            .postForm("app")
            .add("type", 2)
            .toParser(object : ResponseParser<List<AppUpdateBean>>() {})
    }

    /**
     *退出用户登录
     */
    fun USER_logout(): IAwait<String> {
        // Takes no arguments and adds no fields; the String result comes from ResponseParser
        // unwrapping the reply.
        return RxHttp
            .postForm("api/user/logout")
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 用户名、密码登录
     */
    fun loginPwd(username: String, password: String): IAwait<ApiResponse<UserInfo>> {
        // The username argument is stored under the mobile key, and the password goes into the
        // same map, so both are encrypted together rather than sent as separate fields.
        var map = java.util.HashMap<String, String>()
        map["mobile"] = username
        map["password"] = password
        var data: String? = null
        // If Encrypt throws, only the stack trace is printed and data stays null; the request
        // below is still built and returned with that null value in sign_str.
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // SimpleParser keeps the full ApiResponse, so the caller gets the wrapper around UserInfo
        // instead of the unwrapped object that register returns.
        return RxHttp
            .postEncryptForm("login")
            .add("sign_str", data)
            .toParser(object : SimpleParser<ApiResponse<UserInfo>>() {})
    }

    /**
     * 注册
     */
    fun register(mobile: String, code: String, inviteCode: String): IAwait<UserInfo> {
        // Mobile, SMS code and invite code are encrypted as one JSON object, the same way as
        // loginPwd, but the request below uses plain postForm instead of postEncryptForm.
        var map = java.util.HashMap<String, String>()
        map["mobile"] = mobile
        map["code"] = code
        map["invite_code"] = inviteCode
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postForm("register")
            .add("sign_str", data)
            .toParser(object : ResponseParser<UserInfo>() {})
    }

    /**
     * 发送验证码
     */
    fun getMobileCode(mobile: String, type: String, ali_verify: String = ""): IAwait<String> {
        // Only the bare mobile string is encrypted here, not a JSON map; mobileSign starts empty
        // and stays empty if Encrypt throws.
        var mobileSign = ""
        try {
            mobileSign = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", mobile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sends the mobile both in clear and as mobile_sign alongside type; ali_verify defaults to
        // an empty string when the caller omits it.
        return RxHttp
            .postForm("sendSms")
            .add("mobile", mobile)
            .add("mobile_sign", mobileSign)
            .add("type", type)
            .add("ali_verify", ali_verify)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 验证邀请码是否有效
     */
    fun USER_checkinviteCode(inviteCode: String): IAwait<String> {
        // A plain form post with the invite code as its only field; success or failure is left to
        // ResponseParser to report.
        return RxHttp
            .postForm("api/user/checkinviteCode")
            .add("inviteCode", inviteCode)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 验证码登录
     */
    fun getCodeLogin(mobile: String, code: String): IAwait<ApiResponse<UserInfo>> {
        // Unlike loginPwd, mobile and code are added as separate plain fields with no JSON
        // encryption step, though the result is still the full ApiResponse.
        return RxHttp
            .postEncryptForm("fastLogin")
            .add("mobile", mobile)
            .add("code", code)
            .toParser(object : SimpleParser<ApiResponse<UserInfo>>() {})
    }


    /**
     * 微信登录
     */
    fun USER_wxAutoLogin(map: HashMap<String, String>): IAwait<UserInfo> {
        // The caller's whole map is serialized and encrypted, then sent under the data key rather
        // than sign_str; an encryption failure leaves data null and the request is still returned.
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("api/wxAutoLogin")
            .add("data", data)
            .toParser(object : ResponseParser<UserInfo>() {})
    }

    /**
     * 绑定手机号
     */
    fun USER_bindMobile(map: HashMap<String, String>): IAwait<UserInfo> {
        // Same pattern as the WeChat login: the caller decides the map keys, and the encrypted
        // JSON goes out as data, parsed into the updated UserInfo.
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("api/bindMobile")
            .add("data", data)
            .toParser(object : ResponseParser<UserInfo>() {})
    }

    /**
     * 微信绑定
     */
    fun USER_bindWecha(map: HashMap<String, String>): IAwait<String> {
        // Encrypts the caller's map into the data field like the two WeChat and mobile calls
        // above, but the reply is parsed as a String.
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("api/user/bindWechat")
            .add("data", data)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 微信取消绑定
     */
    fun USER_unBindWechat(): IAwait<String> {
        // Takes no fields; the server is left to decide which binding to remove.
        return RxHttp
            .postEncryptForm("api/user/unBindWechat")
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(): IAwait<UserInfo> {
        // Fetches the current user through getEncrypt with no parameters.
        return RxHttp
            .getEncrypt("userInfo")
            .toParser(object : ResponseParser<UserInfo>() {})
    }

    /**
     * 获取银行卡三要素验证码
     */
    fun getBankSm(map: HashMap<String, String>): IAwait<SmResultBean> {
        // Every map entry is added as its own form field; unlike the password and profile calls,
        // no JSON encryption step is applied here.
        return RxHttp
            .postEncryptForm("bankAuth")
            .addAll(map)
            .toParser(object : ResponseParser<SmResultBean>() {})
    }

    /**
     * 解绑银行卡
     */
    fun getUnbindBank(): IAwait<String> {
        // A post with no fields; the reply is parsed as a String.
        return RxHttp
            .postEncryptForm("unbindBank")
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 绑定银行卡
     */
    fun getBindBank(bankno: String, bankName: String = ""): IAwait<String> {
        // Only bankno is added to the request.
        return RxHttp
            .postEncryptForm("bindBank")
            .add("bankno", bankno)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 提现
     */
    fun getWithdrawal(map: HashMap<String, String>): IAwait<String> {
        // Withdrawal fields come entirely from the caller's map and are added one by one with
        // addAll.
        return RxHttp
            .postEncryptForm("withdrawal")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 获取提现配置
     */
    fun getWithdrawalConfig(): IAwait<WthdrawalConfigBean> {
        // Reads the withdrawal configuration via getEncrypt with no parameters.
        return RxHttp
            .getEncrypt("withdrawalConfig")
            .toParser(object : ResponseParser<WthdrawalConfigBean>() {})
    }

    /**
     * Binds an Alipay account by encrypting real_name and alipay as one JSON object and sending it
     * as sign_str.
     */
    fun getBindAlipay(real_name: String, alipay: String): IAwait<String> {
        // The two arguments become the only keys of the map, so the server receives {real_name,
        // alipay} inside the encrypted string.
        var map = HashMap<String, String>()
        map["real_name"] = real_name
        map["alipay"] = alipay
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("bindAlipay")
            .add("sign_str", data)
            .toParser(object : ResponseParser<String>() {})
    }
    /**
     * 解绑支付宝
     */
    fun getUnbindAlipay(): IAwait<String> {
        // Uses getEncrypt rather than the post that getUnbindBank uses; no parameters are sent.
        return RxHttp
            .getEncrypt("unbindAlipay")
            .toParser(object : ResponseParser<String>() {})
    }
    /**
     *意见提交
     */
    fun getSuggestAdd(content: String, c_details: String, eamil: String, type: String = "2", iamge: String = ""): IAwait<String> {
        // Field names are sent as written here, including eamil and image (filled from the iamge
        // parameter); type defaults to "2" and image to an empty string.
        return RxHttp
            .postEncryptForm("SuggestAdd")
            .add("content", content)
            .add("type", type)
            .add("image", iamge)
            .add("c_details", c_details)
            .add("eamil", eamil)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 更新用户信息
     */
    fun USER_CHANGE_USER_INFO(map: HashMap<String, String>): IAwait<String> {
        // The caller's map is serialized, encrypted and sent as sign_str to perfectUserInfo; on an
        // encryption error sign_str is null.
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("perfectUserInfo")
            .add("sign_str", data)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 设置密码
     */
    fun USER_PWD_SET(map: HashMap<String, String>): IAwait<String> {
        // Same encrypt-then-sign_str flow as the profile update, aimed at setPassword; the map
        // keys are chosen by the caller.
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("setPassword")
            .add("sign_str", data)
            .toParser(object : ResponseParser<String>() {})
    }


    /**
     * 忘记密码修改密码
     */
    fun USER_PWD_CHANGE(map: HashMap<String, String>): IAwait<String> {
        // Identical flow posted to forgetPassword.
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("forgetPassword")
            .add("sign_str", data)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 忘记支付密码修改支付密码
     */
    fun USER_PAY_PWD_CHANGE(map: HashMap<String, String>): IAwait<String> {
        // Identical flow posted to forgetPayPass.
        var data: String? = null
        try {
            data = SymmetricEncoder.Encrypt("YOUR_PAY_PASS_KEY", JSON.toJSONString(map))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RxHttp
            .postEncryptForm("forgetPayPass")
            .add("sign_str", data)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 收货地址列表
     */
    fun USER_ADRESS(): IAwait<List<AdressInfo>> {
        // Returns the address list parsed as List<AdressInfo>.
        return RxHttp
            .getEncrypt("myAddress")
            .toParser(object : ResponseParser<List<AdressInfo>>() {})
    }

    /**
     * 设置默认地址
     */
    fun USER_ADRESS_SETDEFAULT(id: Int): IAwait<String> {
        // The address id is sent as an Int form field.
        return RxHttp
            .postEncryptForm("setDefaultAddress")
            .add("id", id)
            .toParser(object : ResponseParser<String>() {})

    }

    /**
     * 删除收货地址
     */
    fun USER_ADRESS_DEL(id: Int): IAwait<String> {
        // Deletes by the same Int id used for setting the default address.
        return RxHttp
            .postEncryptForm("delAddress")
            .add("id", id)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 添加编辑收货地址
     */
    fun USER_ADRESS_ADD(map: HashMap<String, String>): IAwait<String> {
        // The address fields come entirely from the caller's map and are sent unencrypted as
        // separate fields to saveAddress.
        return RxHttp
            .postEncryptForm("saveAddress")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 获取地区
     */
    fun USER_GETAREA(sid: Int): IAwait<List<AreaBean>> {
        // Sends sid as the only field and parses the reply as a list of AreaBean.
        return RxHttp
            .postEncryptForm("areaList")
            .add("sid", sid)
            .toParser(object : ResponseParser<List<AreaBean>>() {})
    }

    /**
     * 获取文章列表
     */
    fun getArticleList(type: Int, s_id: String, page: Int, limit: Int): IAwait<AboutSelfBean> {
        // Sends type and s_id with page and limit for paging, and parses the reply into
        // AboutSelfBean.
        return RxHttp
            .postEncryptForm("ArticleList")
            .add("type", type)
            .add("s_id", s_id)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<AboutSelfBean>() {})
    }


    /**
     * 获取做单记录
     */
    fun getActiveLog(page: Int, limit: Int): IAwait<PageList<ActiveLogBean>> {
        // The paged logs below all send page and limit; this one and several others parse into the
        // shared PageList wrapper.
        return RxHttp
            .postEncryptForm("activeLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<ActiveLogBean>>() {})
    }

    /**
     * 获取积分详情
     */
    fun getScoreLog(page: Int, limit: Int): IAwait<ScoreInfo> {
        // Same page/limit request, parsed into the dedicated ScoreInfo type instead of PageList.
        return RxHttp
            .postEncryptForm("scoreLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<ScoreInfo>() {})
    }

    /**
     * 获取人民币信息
     */
    fun getMoneyLog(page: Int, limit: Int): IAwait<MoneyInfo> {
        // Same page/limit request, parsed into MoneyInfo.
        return RxHttp
            .postEncryptForm("moneyLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<MoneyInfo>() {})
    }

    /**
     * 获取邀请奖励
     */
    fun getInviteRewardLog(page: Int, limit: Int): IAwait<InviteLogInfo> {
        // Same page/limit request, parsed into InviteLogInfo.
        return RxHttp
            .postEncryptForm("inviteRewardLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<InviteLogInfo>() {})
    }

    /**
     * 获取币的不同状态明细
     */
    fun getCoinLog(type: String, page: Int, limit: Int): IAwait<TCoinInfo> {
        // Adds a type string next to page and limit, so one endpoint serves the different coin
        // states; the result is TCoinInfo.
        return RxHttp
            .postEncryptForm("CoinDetail")
            .add("page", page)
            .add("type", type)
            .add("limit", limit)
            .toParser(object : ResponseParser<TCoinInfo>() {})
    }

    /**
     * 获取提现记录
     */
    fun getWithdrawalLog(page: Int, limit: Int): IAwait<PageList<WithdrawalLogBean>> {
        // Paged withdrawal records parsed into PageList<WithdrawalLogBean>.
        return RxHttp
            .postEncryptForm("withdrawalLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<WithdrawalLogBean>>() {})
    }

    /**
     * 获取充值记录
     */
    fun getRechargeLog(page: Int, limit: Int): IAwait<PageList<RechargeLogBean>> {
        // Paged recharge records parsed into PageList<RechargeLogBean>.
        return RxHttp
            .postEncryptForm("rechargeLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<RechargeLogBean>>() {})
    }

    /**
     * 热门活动
     */
    fun getActivityList(page: Int, limit: Int): IAwait<PageList<HotActionBean>> {
        // Paged activity list parsed into PageList<HotActionBean>.
        return RxHttp
            .postEncryptForm("activityList")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<HotActionBean>>() {})
    }

    /**
     * 线下充值记录
     */
    fun getOfflineLog(page: Int, limit: Int): IAwait<PageList<OfflineLogBean>> {
        // Uses getEncrypt instead of a post, with page and limit added as its parameters.
        return RxHttp
            .getEncrypt("offlineLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<OfflineLogBean>>() {})
    }

    /**
     *获取质押币转币记录
     */
    fun getTransferLog(page: Int, limit: Int): IAwait<PageList<TransferLogBean>> {
        // Same getEncrypt paging as the offline log.
        return RxHttp
            .getEncrypt("transferLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<TransferLogBean>>() {})
    }


    /**
     *质押币转币
     */
    fun getTransfer(pay_pass: String, coin: String): IAwait<String> {
        // pay_pass and coin are added as plain fields, without the JSON sign_str step used by the
        // password calls.
        return RxHttp
            .postEncryptForm("transfer")
            .add("pay_pass", pay_pass)
            .add("coin", coin)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     *获取质押币转币信息
     */
    fun getTransferInfo(): IAwait<TransferInfo> {
        // Reads the transfer information via getEncrypt with no parameters.
        return RxHttp
            .getEncrypt("transferInfo")
            .toParser(object : ResponseParser<TransferInfo>() {})
    }

    /**
     * 获取质押等级
     */
    fun getPledgeLevel(): IAwait<PledgeLevelInfo> {
        // Reads the pledge levels via getEncrypt with no parameters.
        return RxHttp
            .getEncrypt("pledgeLevel")
            .toParser(object : ResponseParser<PledgeLevelInfo>() {})
    }

    /**
     * 兑换质押等级
     */
    fun getExchangePledgeLevel(pay_pass: String, id: String): IAwait<String> {
        // Sends pay_pass and the chosen level id as separate fields.
        return RxHttp
            .postEncryptForm("exchangePledgeLevel")
            .add("pay_pass", pay_pass)
            .add("id", id)
            .toParser(object : ResponseParser<String>() {})
    }

    /**
     * 批量上传图片
     */
    fun getFile(imgPath: List<LocalMedia>, position: String = "default"): IAwait<List<String>> {
        // One request carries all images: type is fixed to multiple and each file is added under
        // the same file[] key.
        val encry = RxHttp.postEncryptForm("uploadImage")
        encry.add("type", "multiple")
        encry.add("position", position)
        imgPath.forEach {
            // Picks the path per item. If it is cut and not compressed, cutPath is used.
            // Otherwise, if it is not compressed, path is used, since the inner OR is then always
            // true. If it is compressed, compressPath is used whether or not it is cut; for
            // example, isCut=true and isCompressed=true gives compressPath.
            var file = File(if (it.isCut && !it.isCompressed) it.cutPath else if (!it.isCompressed && (!it.isCut || !it.isCompressed)) it.path else it.compressPath)
            // Logs the size in bytes; File.length() returns 0 for a path that does not exist, so a
            // zero here shows the chosen path was missing.
            LogUtils.i("文件上传::getFile::" + file.length())
            // Files are appended in list order; an empty list sends the request with no file
            // parts.
            encry.addFile("file[]", file)
        }
        // The reply is parsed as a list of strings, one per uploaded file.
        return encry.toParser(object : ResponseParser<List<String>>() {})
    }

    /**
     * 上传单张图片
     */
    fun getFile(imgPath: String, position: String = "default", type: String = ""): IAwait<ImgUrlBean> {

        // This overload takes a single path string; the file goes under the key file rather than
        // file[], and type defaults to an empty string.
        val encry = RxHttp.postEncryptForm("uploadImage")
        encry.addFile("file", File(imgPath))
        encry.add("position", position)
        encry.add("type", type)
        return encry.toParser(object :
            ResponseParser<ImgUrlBean>() {})
    }

    /**
     * 获取支付配置
     */
    fun getPaySetting(): IAwait<Paysetting> {
        // Reads the payment settings via getEncrypt with no parameters.
        return RxHttp
            .getEncrypt("paySetting")
            .toParser(object : ResponseParser<Paysetting>() {})
    }

    /**
     * 获取支付信息
     */
    fun getPaymentInfo(map: HashMap<String, String>): IAwait<OrderIdInfo> {
        // Posts the caller's map to paymentInfo and parses the reply as OrderIdInfo.
        return RxHttp
            .postEncryptForm("paymentInfo")
            .addAll(map)
            .toParser(object : ResponseParser<OrderIdInfo>() {})
    }

    /**
     * 获取支付信息
     */
    fun getPaymentInfo_(map: HashMap<String, String>): IAwait<String> {
        // Hits the same paymentInfo endpoint with the same fields but parses the reply as a plain
        // String, for callers that need the raw payload.
        return RxHttp
            .postEncryptForm("paymentInfo")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
    }


    /**
     * authPayStatus
     */
    fun authPayStatus(): IAwait<ApiResponse<Any>> {
        // Keeps the whole ApiResponse with an untyped body, so the caller inspects the wrapper
        // itself.
        return RxHttp
            .getEncrypt("authPayStatus")
            .toParser(object : SimpleParser<ApiResponse<Any>>() {})
    }

    /**
     * Like authPayStatus, returns the full ApiResponse, here carrying the same SmResultBean type
     * that getBankSm yields.
     */
    fun authResult(): IAwait<ApiResponse<SmResultBean>> {
        return RxHttp
            .getEncrypt("authResult")
            .toParser(object : SimpleParser<ApiResponse<SmResultBean>>() {})
    }

    /**
     * Fetches an AliToken via getEncrypt with no parameters.
     */
    fun aliToken(): IAwait<AliToken> {
        return RxHttp
            .getEncrypt("aliToken")
            .toParser(object : ResponseParser<AliToken>() {})
    }

    /**
     * Reads the team summary into TeamNewsBean.
     */
    fun getTeamData(): IAwait<TeamNewsBean> {
        return RxHttp
            .getEncrypt("teamData")
            .toParser(object : ResponseParser<TeamNewsBean>() {})
    }

    /**
     * Pages direct team members, filtered by the is_auth string together with page and limit.
     */
    fun getDirectList(is_auth: String, page: Int, limit: Int): IAwait<PageList<TeamPersonBean>> {
        return RxHttp
            .postEncryptForm("directList")
            .add("is_auth", is_auth)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<TeamPersonBean>>() {})
    }


    /**
     * Reads the invitation data into InviteFriendInfo.
     */
    fun getInviteData(): IAwait<InviteFriendInfo> {
        return RxHttp
            .getEncrypt("inviteData")
            .toParser(object : ResponseParser<InviteFriendInfo>() {})
    }

    /**
     * Reads the VIP configuration into VipCardInfo.
     */
    fun getVipConfig(): IAwait<VipCardInfo> {
        return RxHttp
            .getEncrypt("vipConfig")
            .toParser(object : ResponseParser<VipCardInfo>() {})
    }

    /**
     * Posts to openVipLog with page and limit and parses the reply into MemberOpenCardInfo.
     */
    fun getMemberOpenRecord(page: Int, limit: Int): IAwait<MemberOpenCardInfo> {
        return RxHttp
            .postEncryptForm("openVipLog")
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<MemberOpenCardInfo>() {})
    }


    /**
     * Sends the level string as the only field and parses the reply into TalentDetailsInfo.
     */
    fun getStarTalentDetails(level: String): IAwait<TalentDetailsInfo> {
        return RxHttp
            .postEncryptForm("starTalentDetails")
            .add("level", level)
            .toParser(object : ResponseParser<TalentDetailsInfo>() {})
    }

    /**
     * A getEncrypt call with type as its only parameter; the result is parsed as a String.
     */
    fun getUpgradeStar(type: String): IAwait<String> {
        return RxHttp
            .getEncrypt("upgradeStar")
            .add("type", type)
            .toParser(object : ResponseParser<String>() {})
    }
}
