/*
 * Collects the request paths the app's network calls use, as compile-time string constants in one
 * object, so callers refer to a name instead of a literal. Most values are bare endpoint names
 * such as "login" or "cart". A few are built on the private prefix and come out as
 * "api/bindMobile" or "api/user/logout", and the web_ page paths spell "api/web/..." out directly.
 * None carries a scheme or host, so each one is relative. web_Lottery ends in "user_id=", so the
 * caller has to append the user's id to finish its query string; an id of 42 gives
 * "api/web/index?typess=1&user_id=42".
 */
package com.bratavel.project.altai.net

/**
 * Holds only const vals, so every value is inlined at its call site at compile time, and callers
 * read these strings without creating any instance.
 */
object ApiUrl {
    /**
     * Path prefix used only inside the string templates below; since it is itself a const,
     * "$API_HOST/bindMobile" stays a compile-time constant and becomes "api/bindMobile". It is
     * private, so code outside the object sees only the finished paths.
     */
    private const val API_HOST = "api"
    //发送验证码
    const val SEND_SM_CODE= "sendSms"
    //设置支付密码
    const val SEND_SM_PAYSETTTING= "paySetting"
    ///用户注册
    const val USER_REGIATER = "register"
    ///用户登录(用户名）
    const val USER_LOGIN = "login"
    //修改登录密码
    const val USER_PWD_CHANGE = "forgetPassword"
    //修改支付密码
    const val USER_PAY_PWD_CHANGE = "forgetPayPass"
    //首次设置密码
    const val USER_PWD_SET = "setPassword"
    ///验证码登陆
    const val USER_SMS_VERIFY_LOGIN = "fastLogin"
    ///获取用户信息
    const val GET_USER_INFO = "userInfo"
    //个人信息修改
    const val CHANGE_USER_INFO = "perfectUserInfo"
    //修改手机号
    const val USER_bindMobile = "$API_HOST/bindMobile"
    /// 修改/绑定微信
    const val USER_bindWecha = "$API_HOST/user/bindWechat"
    /// 邀请码校验
    const val USER_checkinviteCode = "$API_HOST/user/checkinviteCode"
    ///微信解绑
    const val USER_unBindWechat = "$API_HOST/user/unBindWechat"
    ///退出登录
    const val USER_logout = "$API_HOST/user/logout"
    ///微信自动登录
    const val USER_wxAutoLogin = "$API_HOST/wxAutoLogin"
    ///获取地区
    const val USER_GETAREA = "areaList"
    //获取地址
    const val USER_ADRESS= "myAddress"
    //添加或修改地址
    const val USER_ADRESS_ADD= "saveAddress"
    ///删除地址
    const val USER_ADRESS_DEL= "delAddress"

    //设置默认地址
    const val USER_ADRESS_SETDEFAULT = "setDefaultAddress"

    //白皮书
    const val web_white_paper = "$API_HOST/web/white"

    //选品购物车
    ///购物车总数量
    const val quantityCart = "quantityCart"
    ///购物车列表
    const val cart = "cart"
    ///删除购物车
    const val delCart = "delCart"
    ///添加购物车
    const val addCart = "addCart"
    ///获取支付信息
    const val paymentInfo = "paymentInfo"
    ///订单数据
    const val orderDetails = "orderDetails"

    //商品分类
    const val goodsCategory= "goodsCategory"
    //热门搜索关键词
     const val goodsHotKeywords= "goodsHotKeywords"
    //商品列表
    const val goodsList= "goodsList"
    //商品详请
    const val goodsDetails= "goodsDetails"
    //支付订单
    const val payOrder= "payOrder"
    //创建订单
    const val createOrder= "createOrder"

    // 支付宝绑定
    const val bindAlipay = "bindAlipay"
    // 支付宝授权结果
    const val authResult = "authResult"
    // 支付宝授权状态查询
    const val authPayStatus = "authPayStatus"
    //解绑支付宝
    const val unbindAlipay= "unbindAlipay"
    //获取授权信息
    const val aliToken= "aliToken"
    //银行卡实名
    const val bank_sm= "bankAuth"
    //解绑银行卡
    const val unbindBank= "unbindBank"
    //绑定银行卡
    const val bindBank= "bindBank"

    //提现配置
    const val withdrawalConfig= "withdrawalConfig"
    //设置星级
    const val upgradeStar= "upgradeStar"
    //团队直推列表
    const val directList= "directList"
    //提现
    const val withdrawal= "withdrawal"
    /// 奖金加速
    const val orderBonusAccelerateSpeed= "orderBonusAccelerateSpeed"
    //奖金详情
    const val orderBonusList= "orderBonusList"
    //明星经纪人详情
    const val starTalentDetails= "starTalentDetails"
    //会员配置
    const val vipConfig= "vipConfig"
    //置换积分等级
    const val exchangePledgeLevel= "exchangePledgeLevel"

    //质押等级
    const val pledgeLevel= "pledgeLevel"

    //个人战报
    const val coinReport= "coinReport"

    //团队战报
    const val teamData= "teamData"

    //个人资金流水
    const val moneyReport= "moneyReport"

    //团队报表
    const val inviteData= "inviteData"

    /**
     * These three transfer paths are bare names with no prefix, like most entries, and they have
     * no label comment of their own.
     */
    const val transferInfo= "transferInfo"
    const val transferLog= "transferLog"
    const val transfer= "transfer"
    //公告通知
    const val msg_notice= "notice"
    //提现记录
    const val withdrawalLog= "withdrawalLog"
    /// 充值记录
    const val rechargeLog= "rechargeLog"
    /// 团队日志
    const val inviteRewardLog= "inviteRewardLog"
    // 个人帐变
    const val coinLog= "CoinDetail"

    // 资金流水
    const val moneyLog= "moneyLog"

    //  个人积分帐变
    const val scoreLog= "scoreLog"
    // 团队积分帐变
    const val offlineLog= "offlineLog"

    //////////////奖金
    //获取奖金
    const val orderBonusProfit= "orderBonusProfit"
    //提交奖金
    const val orderBonusReceive= "orderBonusReceive"


    //协议
    const val web_user_protocol= "api/web/protocol"
    //积分规则
    const val web_rule = "api/web/rule"
    //挖矿规则
    const val web_trule = "api/web/trule"
    //隐私政策
    const val web_privacy = "api/web/privacy"

    //上传图片
    const val file= "uploadImage"

    //栏目类目(首页)
    const val ListType = "ListType"
    //文章列表(新闻公告，)
    const val ArticleList = "ArticleList"
    //文章添加编辑
    const val ArticleModify = "ArticleModify"
    //删除文章
    const val ArticleDel = "ArticleDel"
    //社交服务分类
    const val SocialType = "SocialType"
    //社交服务列表
    const val SocialList = "SocialList"
    //社交服务详情
    const val SocialIntro = "SocialIntro"
    //社交服务需求
    const val SocialTerm = "SocialTerm"
    //社交服务加入
    const val SocialJoin = "SocialJoin"
    //添加编辑需求
    const val SocialModify = "SocialModify"
    //公告
    const val MsgList = "MsgList"
    //我参与的
    const val SocialSearch = "SocialSearch"
    //建议反馈列表
    const val SuggesList = "SuggestList"
    //添加反馈
    const val SuggestAdd = "SuggestAdd"
    //我发布的
    const val QuicklyJoin = "QuicklyJoin"
    //任务
    const val Task = "Task"
    //一键结算
    const val ReceiveFunds = "ReceiveFunds"





    //获取启动页图片
    const val advertising = "advertising"
    //app更新
    const val app_update = "app"


    //抽奖
    const val web_Lottery= "api/web/index?typess=1&user_id="
    /**
     * Unlike the other web_ entries, these h5 page names carry no "api/web/" prefix, so their
     * values are plain names like the endpoint constants rather than paths under api/web.
     */
    const val web_h5_schoolDetails= "schoolDetails"
    const val web_h5_helpCenter= "helpCenter"
    const val web_h5_noviceGuide= "noviceGuide"



    /**
     * Bare endpoint names with no comment or prefix; like every other value here, they are
     * relative paths.
     */
    const val activeLog = "activeLog"
    const val buyDetails = "buyDetails"
    const val activityList = "activityList"
    ///取消订单
    const val cancelOrder= "cancelOrder"

    ///订单列表
    const val orderList= "orderList"
    ///开通会员记录
    const val member_open_record= "openVipLog"






}
