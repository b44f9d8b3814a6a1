/*
 * Holds shared event channels as UnPeekLiveData fields and fetches messages, social intro details
 * and user info over HTTP. Each fetch method wraps its call in rxHttpRequest, awaits the response
 * inside onRequest and assigns it to its matching live data, so observers receive the result.
 */
package com.bratavel.project.altai.base

import com.bratavel.project.altai.ui.bean.UserInfo
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.community.bean.SocialIntroBean
import com.bratavel.project.altai.ui.message.MsgHttpRequset
import com.bratavel.project.altai.ui.message.bean.MsgListBean
import com.bratavel.project.altai.ui.purchase.bean.AdressInfo
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.bean.GoodsSpec
import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel

class EventViewModel
    : BaseViewModel()
{

    // Each channel is built lazily on first access.
    val string by lazy { UnPeekLiveData<String>() }//eventViewModel.string
    val goods by lazy { UnPeekLiveData<Goodbean>() }//eventViewModel.goods
    val adressInfo by lazy { UnPeekLiveData<AdressInfo>() }//eventViewModel.adressInfo
    val goodsSpec by lazy { UnPeekLiveData<GoodsSpec>() }// eventViewModel.goodsSpec
    val sCommunityListRefreshSuccess by lazy { UnPeekLiveData<Boolean>() }//eventViewModel.sCommunityListRefreshSuccess


    /*消息列表*/
    val sMsgListBeanSuccess by lazy { UnPeekLiveData<MsgListBean>() }
    fun getMsgList() {
        rxHttpRequest {
            // The value is set only after await returns, inside the block that rxHttpRequest runs.
            onRequest = {
                sMsgListBeanSuccess.value = MsgHttpRequset.getMsgList().await()
            }
        }
    }

    /*社群详情*/
    val sSocialIntroBeanSuccess by lazy { UnPeekLiveData<SocialIntroBean>() }
    fun getSocialIntro(id:String,type:Int,isShowDialog: Boolean = false) {
        rxHttpRequest {
            onRequest = {
                sSocialIntroBeanSuccess.value = CommunityHttpRequset.getSocialIntro(id,type).await()
            }
            // With the default false this passes 0, and true passes 1.
            loadingType = if (isShowDialog) 1 else 0
        }
    }

    /*用户信息*/
    val sUserInfoSuccess by lazy { UnPeekLiveData<UserInfo>() }
    fun getUserInfo(isShowDialog: Boolean = true) {
        rxHttpRequest {
            onRequest = {
                sUserInfoSuccess.value = UserHttpRequset.getUserInfo().await()
            }
            // Unlike getSocialIntro, the default here is true, giving 1, while false gives 3
            // rather than 0.
            loadingType = if (isShowDialog) 1 else 3
        }
    }

}
