package com.bratavel.project.altai.ui.purchase.bean

/**商品数据
 *
 * isCheck 是否选择
 */
class Goodbean(
    var isCheck: Boolean = false,//是否选择
    var rush_buy: Int = 0,  //抢购总量
    var limitNum: Int = 0,  //限购
    var restrictions: Int = 0,//限购


    var id: Int = 0,//商品ID
    var goods_name: String = "",//商品名称
    var category: Int,//商品分类
    var goods_sn: String,//商品编号
    var goods_img: String,//商品封面图
    var original_price: String,//商品单位吊牌金额
    var price: String,//商品单位金额
    var rebate_score: String,//返利嘉惠值
    var sales_volume: Int,//商品总销量
    var inventory: Int//商品总库存

)
