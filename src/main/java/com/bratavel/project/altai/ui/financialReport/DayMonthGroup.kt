package com.bratavel.project.altai.ui.financialReport

/**
 * One shape serves both daily and monthly entries; crypto and fiat figures share it, and counts
 * are Float like amounts.
 */
data class DayMonthGroup(
    val day: String,
    val month: String,//历史数据月 传 all
    val cate_count: Float,//加密货币  交易总额
    val cate_hzsxf: Float,//加密货币  总营收
    val cate_sqcj: Float,//加密货币  申请金额 收款
    val cate_sqjj: Float,//加密货币  申请金额 充值
    val cate_sqsjfl: Float,//加密货币  实际分利
    val cate_sqsjxssq: Float,//加密货币  实际销售申请
    val cate_sqtj: Float,//加密货币  申请金额 退款
    val count: Float,//法币  交易总额
    val cate_sqcj_nums: Float,//加密货币  申请笔数 收款
    val cate_sqjj_nums: Float,//加密货币  申请笔数 充值
    val cate_sqtj_nums: Float,//加密货币  申请笔数 退款
    val cate_hzsxf_nums: Float,//加密货币  总笔数
    val cate_nums_count: Float,//法币  总笔数
    val cate_tj: Float,//法币  近期退款
    val cate_ds: Float,//法币  近期待收
    val cate_sq: Float,//法币  近期实收
    val cate_tj_nums: Float,//法币  退款笔数
    val cate_ds_nums: Float,//法币  待收笔数
    val cate_sq_nums: Float//法币  实收笔数
)
