/*
 * Wraps each UserModel request as a UserRequest value that does nothing until it is run in a
 * coroutine scope. Most are lambdas that call one loader with the arguments captured when the
 * ...Request function is called. Seven requests instead pass their loader's HttpRequestDsl block
 * to builder and hand back the onRequest it sets: money log, offline log, pledge-level exchange,
 * direct list, invite reward log, invite data and member open record. authPayStatusError and
 * authResultError return error handlers rather than bodies, as partners of the matching ...Request
 * functions.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.model.getPledgeLevel as loadPledgeLevel
import com.bratavel.project.altai.ui.user.model.getRechargeLog as loadRechargeLog
import com.bratavel.project.altai.ui.user.model.getScoreLog as loadScoreLog
import com.bratavel.project.altai.ui.user.model.getStarTalentDetails as loadStarTalentDetails
import com.bratavel.project.altai.ui.user.model.getSuggestAdd as loadSuggestAdd
import com.bratavel.project.altai.ui.user.model.getTeamData as loadTeamData
import com.bratavel.project.altai.ui.user.model.getTransfer as loadTransfer
import com.bratavel.project.altai.ui.user.model.getTransferInfo as loadTransferInfo
import com.bratavel.project.altai.ui.user.model.getTransferLog as loadTransferLog
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope

/**
 * The request bodies UserModel hands to rxHttpRequest: each runs the loader of this package that does the call.
 * The loaders named like a UserModel member (getScoreLog, getTransfer, ...) are imported under another name, as the
 * member would win and start another request.
 */
typealias UserRequest = suspend CoroutineScope.() -> Unit

/**
 * Applies block to a fresh HttpRequestDsl at once and returns whatever onRequest holds afterwards.
 * The configuration therefore runs when the ...Request function is called, and only the request
 * body is deferred.
 */
private fun builder(block: HttpRequestDsl.() -> Unit): UserRequest = HttpRequestDsl().apply(block).onRequest

/**
 * Captures type and s_id. loadArticleList is called each time the returned lambda runs, so running
 * it twice calls the loader twice.
 */
fun UserModel.getArticleListRequest(type: Int, s_id: String): UserRequest = { loadArticleList(type, s_id) }
fun UserModel.loginPwdRequest(username: String, password: String): UserRequest = { runLoginPwd(username, password) }
fun UserModel.getCodeLoginRequest(mobile: String, code: String): UserRequest = { loadCodeLogin(mobile, code) }
fun UserModel.USER_logoutRequest(): UserRequest = { loadLogout() }
fun UserModel.registerRequest(mobile: String, code: String, inviteCode: String): UserRequest =
    { registerUser(mobile, code, inviteCode) }
/**
 * The lambda holds the caller's HashMap itself, so entries changed before it runs are the ones the
 * loader gets.
 */
fun UserModel.USER_wxAutoLoginRequest(map: HashMap<String, String>): UserRequest = { loadWxAutoLogin(map) }
fun UserModel.USER_bindMobileRequest(map: HashMap<String, String>): UserRequest = { loadBindMobile(map) }
fun UserModel.USER_bindWechaRequest(map: HashMap<String, String>): UserRequest = { loadBindWecha(map) }
fun UserModel.USER_unBindWechatRequest(): UserRequest = { loadUnBindWechat() }
fun UserModel.getMobileCodeRequest(mobile: String, type: String, ali_verify: String): UserRequest =
    { sendMobileCode(mobile, type, ali_verify) }
fun UserModel.USER_checkinviteCodeRequest(inviteCode: String): UserRequest = { loadCheckinviteCode(inviteCode) }
fun UserModel.getUserInfoRequest(): UserRequest = { runUserInfo() }
fun UserModel.getBankSmRequest(map: HashMap<String, String>): UserRequest = { loadBankSm(map) }
fun UserModel.getUnbindBankRequest(): UserRequest = { runUnbindBank() }
fun UserModel.getBindBankRequest(bankno: String, bankName: String): UserRequest = { loadBindBank(bankno, bankName) }
fun UserModel.getBindAlipayRequest(real_name: String, alipay: String): UserRequest = { loadBindAlipay(real_name, alipay) }
fun UserModel.getUnbindAlipayRequest(): UserRequest = { runUnbindAlipay() }
fun UserModel.getSuggestAddRequest(content: String, c_details: String, eamil: String, type: String, iamge: String):
        UserRequest = { loadSuggestAdd(content, c_details, eamil, type, iamge) }
fun UserModel.USER_CHANGE_USER_INFORequest(map: HashMap<String, String>): UserRequest = { userChangeUserInfo(map) }
fun UserModel.USER_PWD_SETRequest(map: HashMap<String, String>): UserRequest = { userPwdSet(map) }
fun UserModel.USER_PWD_CHANGERequest(map: HashMap<String, String>): UserRequest = { userPwdChange(map) }
fun UserModel.USER_PAY_PWD_CHANGERequest(map: HashMap<String, String>): UserRequest = { userPayPwdChange(map) }
/**
 * The same holds for imgPath: the lambda keeps the caller's list, and position is forwarded
 * unchanged.
 */
fun UserModel.updateFileRequest(imgPath: List<LocalMedia>, position: String): UserRequest =
    { uploadFiles(imgPath, position) }
fun UserModel.USER_ADRESSRequest(): UserRequest = { userAdressLoad() }
fun UserModel.USER_ADRESS_SETDEFAULTRequest(id: Int): UserRequest = { userAdressSetDefault(id) }
fun UserModel.USER_ADRESS_DELRequest(id: Int): UserRequest = { userAdressDel(id) }
fun UserModel.USER_ADRESS_ADDRequest(map: HashMap<String, String>): UserRequest = { userAdressAdd(map) }
fun UserModel.USER_GETAREARequest(sid: Int): UserRequest = { userGetArea(sid) }
fun UserModel.getActiveLogRequest(): UserRequest = { loadActiveLog() }
fun UserModel.getScoreLogRequest(): UserRequest = { loadScoreLog() }
/**
 * loadMoneyLog() is called right here as the argument to builder, unlike the lambdas above, whose
 * loaders wait until the body runs.
 */
fun UserModel.getMoneyLogRequest(): UserRequest = builder(loadMoneyLog())
fun UserModel.getCoinLogRequest(type: String): UserRequest = { loadCoinLog(type) }
fun UserModel.getWithdrawalRequest(map: HashMap<String, String>): UserRequest = { runWithdrawal(map) }
fun UserModel.getWithdrawalConfigRequest(): UserRequest = { runWithdrawalConfig() }
fun UserModel.getWithdrawalLogRequest(): UserRequest = { runWithdrawalLog() }
fun UserModel.getRechargeLogRequest(): UserRequest = { loadRechargeLog() }
fun UserModel.getActivityListRequest(): UserRequest = { loadActivityList() }
fun UserModel.getOfflineLogRequest(): UserRequest = builder(loadOfflineLog())
fun UserModel.getTransferLogRequest(): UserRequest = { loadTransferLog() }
/**
 * pay_pass and coin go unchanged to the aliased loadTransfer, not to UserModel.getTransfer.
 */
fun UserModel.getTransferRequest(pay_pass: String, coin: String): UserRequest = { loadTransfer(pay_pass, coin) }
fun UserModel.getTransferInfoRequest(): UserRequest = { loadTransferInfo() }
fun UserModel.getPledgeLevelRequest(): UserRequest = { loadPledgeLevel() }
/**
 * Both arguments are used immediately, because loadExchangePledgeLevel runs before builder.
 */
fun UserModel.getExchangePledgeLevelRequest(pay_pass: String, id: String): UserRequest =
    builder(loadExchangePledgeLevel(pay_pass, id))
fun UserModel.authPayStatusRequest(): UserRequest = { loadAuthPayStatus() }
/**
 * Returns UserModelAuthPayStatusError, typed as a plain function of the Throwable, to go with
 * authPayStatusRequest.
 */
fun UserModel.authPayStatusError(): (Throwable) -> Unit = UserModelAuthPayStatusError
fun UserModel.authResultRequest(): UserRequest = { loadAuthResult() }
fun UserModel.authResultError(): (Throwable) -> Unit = UserModelAuthResultError
fun UserModel.aliTokenRequest(): UserRequest = { loadAliToken() }
/**
 * is_auth is read when this function is called, through the same builder path as
 * getMoneyLogRequest.
 */
fun UserModel.getDirectListRequest(is_auth: String): UserRequest = builder(loadDirectList(is_auth))
fun UserModel.getTeamDataRequest(): UserRequest = { loadTeamData() }
fun UserModel.getInviteRewardLogRequest(): UserRequest = builder(loadInviteRewardLog())
fun UserModel.getInviteDataRequest(): UserRequest = builder(loadInviteData())
fun UserModel.getVipConfigRequest(): UserRequest = { runVipConfig() }
fun UserModel.getMemberOpenRecordRequest(): UserRequest = builder(loadMemberOpenRecord())
fun UserModel.getStarTalentDetailsRequest(level: String): UserRequest = { loadStarTalentDetails(level) }
/**
 * type is captured and forwarded to runUpgradeStar unchanged when the body runs.
 */
fun UserModel.getUpgradeStarRequest(type: String): UserRequest = { runUpgradeStar(type) }
