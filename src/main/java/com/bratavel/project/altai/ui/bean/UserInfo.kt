package com.bratavel.project.altai.ui.bean

/**
 * Only avatar has a default, so every other field must be passed when constructing. As a data
 * class, equals, copy and toString cover every field, including token, password and pay_pass.
 * Amounts like score, money and tx_quota are strings, while coin is Float.
 */
data class UserInfo(
    val userData: UserDataBean,
    val pid: String,
    val id: String,     // 用户ID
    val avatar: String = "", // 头像
    val nickname: String, // 昵称
    val mobile: String, // 手机号
    val code: String, // 注册码
    val reg_ip: String, // 注册IP
    val reg_time: String, // 注册时间
    val login_count: Int, // 登录次数
    val status: Int, // 状态
    val level: Int, // 等级
    val score: String, // 积分
    val coin: Float,
    val money: String, // 余额
    val token: String, // 令牌
    val is_auth: Int, // 是否认证
    val is_reward: Int, // 是否领奖
    val is_pay_pass: Int, // 是否设置支付密码
    val px_code: String,
    val pay_pass: String, // 支付密码
    val password: String, // 密码
    val login_time: String, // 登录时间
    val login_ip: String, // 登录IP
    val img_domain: String, // 图片域名
    val vip: Int, // VIP
    val vip_expire_time: String, // VIP到期时间
    val active_me: String, // 我的活跃度
    val xiaoqu_active: String, // 其他活跃度
    val total_active: String, // 总活跃度
    val total_number: String, // 总人数
    val total_number_real: String, // 实名总人数
    val isPerfectInfo: Int, // 是否完善提现信息
    val is_social: Int, // 是否完成社交兴趣筛选
    val bind_wxid: String, // 绑定的微信id(非小程序)
    val unbind_wxid_times: Int,  // 解除绑定微信id次数
    val tx_remaining:Int,//本周收益提现剩余次数
    val tx_quota:String,//	本周收益提现剩余可提金额
    val join_social:Int,
)
