/*
 * Runs a social search for a query and flattens the result into one sectioned list for display: a
 * 社区 header and its community hits, then a 公告 header and its article hits. Each group appears only
 * when it is non-empty. The same mList instance is cleared, refilled and posted to
 * sSearchBeanSuccess on every search.
 */
package com.bratavel.project.altai.ui.community.model

import com.chad.library.adapter.base.entity.SectionEntity
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.community.bean.SearchTitle
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 *  搜索
 */
class SearchModel : JoinTheCommunityModel() {
    // 搜索结果数据
    val sSearchBeanSuccess: UnPeekLiveData<List<SectionEntity>> by lazy {
        UnPeekLiveData()
    }

    var page = 1

    var limit = 20


    //用来做数据展示的集合
    val mList: ArrayList<SectionEntity> by lazy {
        ArrayList()
    }

    fun getSearchData(search_name: String) {
        rxHttpRequest {
            // The LiveData is given mList itself, so a list received from an earlier emission
            // changes when the next search clears and refills it.
            onRequest = {
                val bean = CommunityHttpRequset.getSocialSearch(search_name).await()
                mList.clear()
                if (!bean.social.isEmpty()) {
                    // For example, 2 community hits and no article hits give three entries: this
                    // header and the two hits.
                    mList.add(SearchTitle("社区"))
                    mList.addAll(bean.social)
                }
                if (!bean.article.isEmpty()) {
                    mList.add(SearchTitle("公告"))
                    mList.addAll(bean.article)
                }
                sSearchBeanSuccess.value = mList
            }
            loadingType = 0
        }
    }


}
