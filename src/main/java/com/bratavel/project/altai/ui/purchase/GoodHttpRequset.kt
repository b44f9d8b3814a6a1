/*
 * Goods, cart, order and search endpoints are gathered in one stateless singleton. Each function
 * builds an RxHttp request with its parameters and returns an IAwait that decodes the reply into
 * the stated bean when awaited. Queries use getEncrypt, while cart and order changes use
 * postEncryptForm. No state is shared between calls.
 */
package com.bratavel.project.altai.ui.purchase

import com.bratavel.project.altai.ui.purchase.bean.CartBean
import com.bratavel.project.altai.ui.purchase.bean.CofirmOrderInfo
import com.bratavel.project.altai.ui.purchase.bean.GoodDetailInfo
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.bean.OrderDetailInfo
import com.bratavel.project.altai.ui.purchase.bean.OrderListBeanItem
import com.bratavel.project.altai.ui.purchase.bean.SquareBean
import com.bratavel.project.altai.ui.user.bean.HotSearchbean
import com.project.common.net.bean.PageList
import com.project.common.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Each function only builds the request and does not send it, so the caller chooses the coroutine
 * and handles errors around await.
 */
object GoodHttpRequset {
   //商品分类
    fun getGoodsCategory(): IAwait<List<SquareBean>> {
        // The anonymous ResponseParser subclass keeps the full generic type, such as
        // List<SquareBean>, at runtime, so the list can be decoded despite erasure.
        return RxHttp.getEncrypt("goodsCategory")
            .toParser(object : ResponseParser<List<SquareBean>>() {})
    }
    //商品列表
    fun getGoodList(map:HashMap<String, String>,page : Int,limit:Int): IAwait<PageList<Goodbean>> {
        // Entries in map go out as extra query parameters beside page and limit, so an empty map
        // lists goods with paging only.
        return RxHttp.getEncrypt("goodsList")
            .addAll(map)
            .add("page",page)
            .add("limit",limit)
            .toParser(object : ResponseParser<PageList<Goodbean>>() {})
    }
    //商品详情
    fun getGoodsDetails(goods_sn : String ): IAwait<GoodDetailInfo> {
        return RxHttp.getEncrypt("goodsDetails")
            .add("goods_sn",goods_sn)
            .toParser(object : ResponseParser<GoodDetailInfo>() {})
    }
    //购物车列表
    fun getCartList(page:Int,limit:Int): IAwait<PageList<CartBean>> {
        return RxHttp.getEncrypt("cart")
            .add("page",page)
            .add("limit",limit)
            .toParser(object : ResponseParser<PageList<CartBean>>() {})
    }
    //购物车加入
    fun getAddCart(goods_sn : String ,num:String ,spec_ids : String ):  IAwait<String> {
        // num and spec_ids are sent exactly as the caller formats them, and the parsed result is a
        // String, not the updated cart.
        return RxHttp.postEncryptForm("addCart")
            .add("goods_sn",goods_sn)
            .add("num",num)
            .add("spec_ids",spec_ids)
            .toParser(object : ResponseParser<String>() {})
    }
    //购物车数量
    fun getQuantityCart(id: Int ,action:String  ):  IAwait<String> {
        // This sends the cart row id with an action string instead of a target count, and this
        // code does not check which action values are valid.
        return RxHttp.postEncryptForm("quantityCart")
            .add("id",id)
            .add("action",action)
            .toParser(object : ResponseParser<String>() {})
    }
    //购物车删除
    fun getDelCart(id: String):  IAwait<String> {
        return RxHttp.postEncryptForm("delCart")
            .add("id",id)
            .toParser(object : ResponseParser<String>() {})
    }
    //立即购买
    fun getBuyDetails(data: String, address: String):  IAwait<CofirmOrderInfo> {
        // This takes the same data and address pair as getCreateOrder, without a remark, and
        // returns the confirmation bean rather than an order.
        return RxHttp.postEncryptForm("buyDetails")
            .add("data",data)
            .add("address",address)
            .toParser(object : ResponseParser<CofirmOrderInfo>() {})
    }
    //创建订单
    fun getCreateOrder(data: String, address: String, order_remark: String):  IAwait<List<String>> {
        return RxHttp.postEncryptForm("createOrder")
            .add("data",data)
            .add("address",address)
            .add("order_remark",order_remark)
            .toParser(object : ResponseParser<List<String>>() {})
    }
    //支付订单
    fun getPayOrder(type: String,order_sn : String,money:String,pay_pass : String):  IAwait<String> {
        // money is a String, so no number formatting happens here, and pay_pass is posted as an
        // ordinary form field.
        return RxHttp.postEncryptForm("payOrder")
            .add("type",type)
            .add("order_sn",order_sn)
            .add("money",money)
            .add("pay_pass",pay_pass)
            .toParser(object : ResponseParser<String>() {})
    }
    //订单列表
    fun getOrderList(status : String,page:Int,limit:Int):  IAwait<PageList<OrderListBeanItem>> {
        // status is sent as given, with page and limit paging the same way as getGoodList and
        // getCartList.
        return RxHttp.getEncrypt("orderList")
            .add("status",status)

            .add("page",page)
            .add("limit",limit)
            .toParser(object : ResponseParser<PageList<OrderListBeanItem>>() {})
    }

    //订单详情
    fun getOrderDetails(order_sn : String):  IAwait<OrderDetailInfo> {
        return RxHttp.getEncrypt("orderDetails")
            .add("order_sn",order_sn)
            .toParser(object : ResponseParser<OrderDetailInfo>() {})
    }
    //取消订单
    fun getCancelOrder(order_sn : String):  IAwait<String> {
        return RxHttp.postEncryptForm("cancelOrder")
            .add("order_sn",order_sn)
            .toParser(object : ResponseParser<String>() {})
    }
    //热门搜索词
    fun getGoodsHotKeywords(): IAwait<List<HotSearchbean>> {
        return RxHttp.getEncrypt("goodsHotKeywords")
            .toParser(object : ResponseParser<List<HotSearchbean>>() {})
    }

}
