package com.bratavel.project.altai.ui.purchase.bean

import java.io.Serializable

/**商品数据
 *goods_spec  规格列表(价钱)
 * goods_img  图片
 */
data class GoodDetailInfo(
        val category: Int,//商品分类
        val goods_img: String,//商品封面图
        val goods_img_banner: List<String>,//商品介绍图集
        val goods_name: String,//商品名称
        val goods_remark: String,//商品备注
        val goods_sn: String,//商品ID
        val goods_spec: List<GoodsSpec>,
        val original_price: String,//商品单位吊牌金额
        val price: String,//商品单位金额
        val rebate_score: String,//返利嘉惠值
        val sales_volume: String,//商品销量
        val restrictions: Int,//限购
        val inventory: Int,//商品总库存
        val rush_buy: Int,//抢购总量
        val expressNote:String,
        val note:String,
        val buyNote:String,    //购买须知
        val spec_relation:List<SpecRelation>
):Serializable
