/*
 * Wraps community article requests for one s_id: each method runs a request through rxHttpRequest
 * and, once it completes, posts the outcome to its own UnPeekLiveData for the UI. The list call
 * shares the page, limit and isShowDialog fields as paging state, so the loading dialog appears
 * only until the first successful load.
 */
package com.bratavel.project.altai.ui.announcement.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel

class AnnouncementModel : BaseViewModel() {
    var isShowDialog = true//是否显示加载框
    /**
     * Advanced only after a successful fetch, so a failed request leaves it pointing at the same
     * page for a retry.
     */
    var page = 1               //下一页
    var limit = 20                        //每页显示数量
    val sAnnouncementListSuccess = UnPeekLiveData<List<ArticleListBean>>()
    val sAddAnnouncementSuccess = UnPeekLiveData<String>()
    val sDelArticleSuccess = UnPeekLiveData<Int>()
    fun getAnnouncementList(s_id: String) {
        rxHttpRequest {
            onRequest = {
                sAnnouncementListSuccess.value = CommunityHttpRequset.getArticleList(2,s_id,page,limit).await().data
                page++
                isShowDialog = false
            }
            // 1: loading dialog, 3: no loading indicator
            loadingType = if (isShowDialog) 1 else 3
        }
    }
    fun getAddAnnouncement(id:String,title:String,status:Int,content:String,s_id:String) {
        rxHttpRequest {
            onRequest = {
                sAddAnnouncementSuccess.value = CommunityHttpRequset.getArticleModify(id,title,status,content,s_id).await()
            }
        }
    }
    /**
     * Posts the caller's list position only after the delete returns, so the UI can remove that
     * row.
     */
    fun getDelArticle(id:String,postion:Int) {
        rxHttpRequest {
            onRequest = {
                CommunityHttpRequset.getDelArticle(id).await()
                sDelArticleSuccess.value = postion
            }
        }
    }
}
