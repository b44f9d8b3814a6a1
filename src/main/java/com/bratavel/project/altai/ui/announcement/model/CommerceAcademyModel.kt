/*
 * Requests the article list with 4 and an empty s_id, then posts the result to
 * sAnnouncementListSuccess. The loading dialog shows only until the first successful load.
 */
package com.bratavel.project.altai.ui.announcement.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel

class CommerceAcademyModel : BaseViewModel() {
    val sAnnouncementListSuccess = UnPeekLiveData<List<ArticleListBean>>()
    var isShowDialog = true//是否显示加载框
    /**
     * Not advanced inside this model, so repeated calls request the same page unless the caller
     * changes it.
     */
    var page = 1 //下一页
    var limit = 20  //每页显示数量
    fun getArticleList() {
        rxHttpRequest {
            onRequest = {
                sAnnouncementListSuccess.value = CommunityHttpRequset.getArticleList(4, "", page, limit).await().data
                isShowDialog = false
            }
            // 1: loading dialog, 3: no loading indicator
            loadingType = if (isShowDialog) 1 else 3
        }
    }
}
