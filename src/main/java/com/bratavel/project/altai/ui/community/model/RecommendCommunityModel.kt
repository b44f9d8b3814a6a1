/*
 * Loads one page of announcement articles and publishes the list on an UnPeekLiveData; page and
 * limit are read when getArticleList runs, so callers set them first.
 */
package com.bratavel.project.altai.ui.community.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 *
 * 公告
 */
class RecommendCommunityModel : JoinTheCommunityModel() {
    val sAnnouncementListSuccess: UnPeekLiveData<List<ArticleListBean>> = UnPeekLiveData()

    var isShowDialog = true

    var page = 1

    var limit = 20

    fun getArticleList() {
        rxHttpRequest {
            // The response's data replaces the LiveData value as a whole, so each call overwrites
            // the previous page instead of appending to it.
            onRequest = {
                sAnnouncementListSuccess.value =
                    CommunityHttpRequset.getArticleList(4, "", page, limit).await().data
            }
            loadingType = 0
        }
    }

}
