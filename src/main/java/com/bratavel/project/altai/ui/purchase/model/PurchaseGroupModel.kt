/*
 * Loads shop data for the UI: categories, adverts, goods lists and details, the cart, order
 * confirmation, creation and payment, order lists and hot search words. Each public method wraps
 * one GoodHttpRequset or CommunityHttpRequset call in rxHttpRequest and, once the call is awaited,
 * writes the result into one of the UnPeekLiveData fields that the screen observes. The goods,
 * cart and order list loads share one page counter and one dialog flag, so a caller that switches
 * lists or refreshes must set page back to 1 first.
 */
package com.bratavel.project.altai.ui.purchase.model

import android.text.TextUtils
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.announcement.bean.AdvertisingBean
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.purchase.GoodHttpRequset
import com.bratavel.project.altai.ui.purchase.bean.CartBean
import com.bratavel.project.altai.ui.purchase.bean.CofirmOrderInfo
import com.bratavel.project.altai.ui.purchase.bean.GoodDetailInfo
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.bean.OrderDetailInfo
import com.bratavel.project.altai.ui.purchase.bean.OrderListBeanItem
import com.bratavel.project.altai.ui.purchase.bean.SquareBean
import com.bratavel.project.altai.ui.user.bean.HotSearchbean
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel
import com.project.common.net.bean.PageList
import rxhttp.async

class PurchaseGroupModel() : BaseViewModel() {
    val sSquareBeanSuccess = UnPeekLiveData<List<SquareBean>>()
    val goods = UnPeekLiveData<List<Goodbean>>()
    val cardBean = UnPeekLiveData<List<CartBean>>()
    val pageList = UnPeekLiveData<PageList<CartBean>>()
    val goodDetail = UnPeekLiveData<GoodDetailInfo>()
    /**
     * The add, quantity, delete, pay and cancel calls all post to this one field, so an observer
     * sees only the latest reply and cannot tell from the value alone which call produced it.
     */
    val state = UnPeekLiveData<String>()
    val orderSns = UnPeekLiveData<List<String>>()
    val hotSearchbean = UnPeekLiveData<List<HotSearchbean>>()
    val cofirmOrderInfo = UnPeekLiveData<CofirmOrderInfo>()
    val orderDetailInfo = UnPeekLiveData<OrderDetailInfo>()
    val orderlistbean = UnPeekLiveData<List<OrderListBeanItem>>()
    val sAdvertisingBeanSuccess = UnPeekLiveData<PageList<AdvertisingBean>>()
    /**
     * Next page to fetch. The paged loads advance it by one only after each awaited reply, so a
     * request that throws leaves it unchanged and the next call asks for the same page again.
     */
    var page = 1
    var limit = 20
    /**
     * Turns false after the first successful paged load, so later pages load without the loading
     * dialog until a caller sets it back to true.
     */
    var isShowDialog = true

    fun getSquareBean(){
        rxHttpRequest {
            onRequest {
                // The request is started with async in the scope this block receives and is then
                // awaited, unlike the other methods, which await directly.
                sSquareBeanSuccess.value = GoodHttpRequset.getGoodsCategory().async(this).await()
            }
        }
    }


    fun getAdvertising(type:Int){
        rxHttpRequest {
            onRequest {
                // Always asks for the first page of ten adverts of the given type.
                sAdvertisingBeanSuccess.value = CommunityHttpRequset.getAdvertising(type,1,10).await()
            }
            loadingType = 3
        }
    }
    fun getGoodsListBean(keyword:String ="",
                         category:String = "",
                         sort:String = "",
                         cls:String = "") {
        rxHttpRequest {
            onRequest {
                val map = HashMap<String,String>()
                // Only non-empty filters go into the map. With keyword "tea" and the other
                // arguments left at their defaults, the map holds only keywords=tea.
                if (!TextUtils.isEmpty(keyword)) {
                    map["keywords"]=keyword
                }
                if (!TextUtils.isEmpty(category)) {
                    map["category"]=category
                }
                if (!TextUtils.isEmpty(sort)) {
                    map["sort"]=sort
                }
                if (!TextUtils.isEmpty(cls)) {
                    map["cls"]=cls
                }
                goods.value = GoodHttpRequset.getGoodList(map,
                    page,
                    limit).await().data
                // Runs only after await returns, so a page is counted only once its goods have
                // been posted.
                page++
                isShowDialog = false
            }
            // 1 shows the loading dialog, 3 loads silently
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    fun getGoodsDetails(goods_sn:String){
        rxHttpRequest {
            onRequest {
                goodDetail.value = GoodHttpRequset.getGoodsDetails(goods_sn).await()
            }
        }
    }

    fun getCartList(){
        rxHttpRequest {
            onRequest {
                cardBean.value = GoodHttpRequset.getCartList(page,limit).await().data
                page++
                isShowDialog = false
            }
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    /**
     * Fetches the current page as a whole PageList into pageList. Unlike getCartList, it neither
     * advances page nor clears isShowDialog, so repeated calls fetch the same page.
     */
    fun getCartListN(){
        rxHttpRequest {
            onRequest {
                pageList.value = GoodHttpRequset.getCartList(page,limit).await()
            }
        }
    }

    fun getAddCart(goods_sn:String,num:String,spec_ids:String){
        rxHttpRequest {
            onRequest {
                state.value = GoodHttpRequset.getAddCart(goods_sn,num,spec_ids).await()
            }
        }
    }

    fun getQuantityCart(id:Int,action:String){
        rxHttpRequest {
            onRequest {
                state.value = GoodHttpRequset.getQuantityCart(id,action).await()
            }
        }
    }

    fun getDelCart(id:String){
        rxHttpRequest {
            onRequest {
                state.value = GoodHttpRequset.getDelCart(id).await()
            }
        }
    }

    fun getBuyDetails(data:String,address:String){
        rxHttpRequest {
            onRequest {
                cofirmOrderInfo.value = GoodHttpRequset.getBuyDetails(data,address).await()
            }
        }
    }

    fun getCreateOrder(data:String,address:String,order_remark:String){
        rxHttpRequest {
            onRequest {
                orderSns.value = GoodHttpRequset.getCreateOrder(data,address,order_remark).await()
            }
        }
    }

    fun getPayOrder(type:String,order_sn:String,money:String,pay_pass:String){
        rxHttpRequest {
            onRequest {
                state.value = GoodHttpRequset.getPayOrder(type,order_sn,money,pay_pass).await()
            }
        }
    }

    fun getOrderList(status:String){
        rxHttpRequest {
            onRequest {
                // Shares page with the goods and cart loads, so switching status without resetting
                // page skips the first pages of the new status.
                orderlistbean.value = GoodHttpRequset.getOrderList(status,page,limit).await().data
                page++
                isShowDialog = false
            }
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    fun getOrderDetails(order_sn:String){
        rxHttpRequest {
            onRequest {
                orderDetailInfo.value = GoodHttpRequset.getOrderDetails(order_sn).await()
            }
        }
    }

    fun getCancelOrder(order_sn:String){
        rxHttpRequest {
            onRequest {
                state.value = GoodHttpRequset.getCancelOrder(order_sn).await()
            }
        }
    }

    fun getGoodsHotKeywords(){
        rxHttpRequest {
            onRequest {
                hotSearchbean.value = GoodHttpRequset.getGoodsHotKeywords().await()
            }
        }
    }
}
