/*
 * Loads paged social-list data in three variants, each posted to its own UnPeekLiveData for
 * observers. All three loaders share one page counter, page size and first-load flag, so calls of
 * different variants advance the same page. A page advances only after its request's await returns
 * and the value has been set.
 */
package com.bratavel.project.altai.ui.community.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.community.bean.SocialListBean
import com.bratavel.project.altai.ui.community.bean.SocialListBean02
import com.bratavel.project.altai.ui.community.bean.SocialListBean03
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.net.bean.PageList

open  class CommunityModel: JoinTheCommunityModel() {
     /**
      * Created lazily on first access, so observing it before any load is safe to do.
      */
     val sSocialListBeanSuccess : UnPeekLiveData<PageList<SocialListBean>> by lazy { UnPeekLiveData<PageList<SocialListBean>>() }

     val sSocialListBean02Success : UnPeekLiveData<PageList<SocialListBean02>> by lazy {
          UnPeekLiveData<PageList<SocialListBean02>>()
     }


     val sSocialListBean03Success : UnPeekLiveData<PageList<SocialListBean03>> by lazy {
          UnPeekLiveData<PageList<SocialListBean03>>()
     }

     //微社交列表接口
     var page= 1
     /**
      * Page size sent with every request; page starts at 1 and no method here resets it.
      */
     var limit = 20
     /**
      * True until the first successful load, after which every later call picks loading type 3.
      */
     var isShowDialog = true

     fun getSocialListDataType01() {
          rxHttpRequest {
               onRequest = {
                    sSocialListBeanSuccess.value  = CommunityHttpRequset.getSocialListDataType01(page,limit).await()
                    page++
                    isShowDialog = false
               }
               // Read when the request is built, before onRequest runs, so the first call gets 1.
               loadingType = if (isShowDialog) 1 else 3
          }
     }

     fun getSocialListDataType02(){
          rxHttpRequest {
               onRequest = {
                    sSocialListBean02Success.value  = CommunityHttpRequset.getSocialListDataType02(page,limit).await()
                    page++
                    isShowDialog = false
               }
               loadingType = if (isShowDialog) 1 else 3
          }
     }

     /**
      * Same paging as the other loaders, with the type and term ids passed before page and limit.
      */
     fun getSocialListDataType03( type_id:String ,  term_id:String ){
          rxHttpRequest {
               onRequest = {
                    sSocialListBean03Success.value  = CommunityHttpRequset.getSocialListDataType03( type_id , term_id ,page, limit).await()
                    page++
                    isShowDialog = false
               }
               loadingType = if (isShowDialog) 1 else 3
          }
     }
}
