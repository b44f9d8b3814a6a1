/*
 * Backs the announcement home screen by fetching data and publishing each result through its own
 * UnPeekLiveData. The top-data request loads the article categories, plus advertising only while
 * isShowDialog is true, then chains into the article list for the first category. isShowDialog
 * starts true, picks the loading style and is cleared once an article list arrives, so later calls
 * load silently.
 */
package com.bratavel.project.altai.ui.announcement.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.announcement.bean.AdvertisingBean
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.community.bean.ListTypeBean
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel
import com.project.common.net.bean.PageList

class HomeAnnouncementModel : BaseViewModel() {
    val sAnnouncementListSuccess = UnPeekLiveData<List<ArticleListBean>>()
    val sAdvertisingBeanSuccess = UnPeekLiveData<PageList<AdvertisingBean>>()
    val sListTypeBeanSuccess = UnPeekLiveData<List<ListTypeBean>>()

    var isShowDialog = true
    /**
     * Every article-list request sends page and limit unchanged, and nothing here advances page.
     */
    var page = 1
    var limit = 20

    fun getAnnouncementTopData() {
        rxHttpRequest {
            onRequest = {
                if (isShowDialog) {
                    sAdvertisingBeanSuccess.value = CommunityHttpRequset.getAdvertising(3, 1, 1).await()
                }
                var data = CommunityHttpRequset.getListType().await()
                sListTypeBeanSuccess.value = data
                if (data.isNotEmpty()) {
                    // Only the first category's articles load, and an empty category list stops
                    // after publishing. isShowDialog is still true here, so this nested request
                    // also shows the dialog.
                    getArticleList(data[0].id)
                }
            }
            // 1 shows a loading dialog, 3 loads silently
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    fun getArticleList(type: Int) {
        rxHttpRequest {
            onRequest = {
                sAnnouncementListSuccess.value =
                    CommunityHttpRequset.getArticleList(type, "", page, limit)
                        .await().data
                isShowDialog = false
            }
            loadingType = if (isShowDialog) 1 else 3
        }
    }

    fun getAdvertising() {
        rxHttpRequest {
            onRequest = {
                sAdvertisingBeanSuccess.value = CommunityHttpRequset.getAdvertising(3, 1, 1).await()
            }
            loadingType = 3
        }
    }
}
