package com.bratavel.project.altai.ui.purchase.bean

import java.io.Serializable

/**
 * Serializable because GoodDetailInfo, itself Serializable, holds a list of these; chooseCheckNum
 * and rebate_score stay mutable.
 */
data class GoodsSpec(
        val original_price: String,//商品原金额
        val picture: String,//商品规格对应图片
        val price: String,//商品规格对应金额
        val spec_ids: String,//商品规格对应ID
        val spec_text: String,//商品规格对应文本名称
        val stock: Int, //商品规格对应库存
        var chooseCheckNum: String, //选择购买数量
        var rebate_score: String //返利嘉惠值

):Serializable
