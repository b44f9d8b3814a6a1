/*
 * Groups search results into separate social-community and article lists.
 */
package com.bratavel.project.altai.ui.community.bean

class SearchContentBean(
    val social: List<SocialSearchCommunityBean>,
    val article: List<SearchArticleBean>
)
