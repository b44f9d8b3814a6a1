/*
 * Builds encrypted RxHttp requests for communities, announcements, home columns and ads. Each
 * method returns an IAwait that a ResponseParser subclass turns into a bean, a list or a PageList.
 * Callers get the data by awaiting the IAwait. Each GET goes through getEncrypt and each POST form
 * through postEncryptForm, with parameters added in the order written.
 */
package com.bratavel.project.altai.ui.community

import com.bratavel.project.altai.net.ApiUrl
import com.bratavel.project.altai.ui.announcement.bean.AdvertisingBean
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.community.bean.ListTypeBean
import com.bratavel.project.altai.ui.community.bean.ReceiveFundsBean
import com.bratavel.project.altai.ui.community.bean.SearchContentBean
import com.bratavel.project.altai.ui.community.bean.SocialIntroBean
import com.bratavel.project.altai.ui.community.bean.SocialListBean
import com.bratavel.project.altai.ui.community.bean.SocialListBean02
import com.bratavel.project.altai.ui.community.bean.SocialListBean03
import com.bratavel.project.altai.ui.community.bean.SocialTypeBean
import com.bratavel.project.altai.ui.community.bean.TaskBean
import com.project.common.net.bean.PageList
import com.project.common.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 社区、公告、广告接口：查询用 GET，修改与分页文章用 POST
 */
object CommunityHttpRequset {
    //我创建的社区
    fun getSocialListDataType01(page: Int, limit: Int): IAwait<PageList<SocialListBean>> {
        // The three SocialList calls share one endpoint; they differ only by type 1, 2 or 3 and by
        // the bean each page is parsed into.
        return RxHttp.getEncrypt(ApiUrl.SocialList)
            .add("type", 1)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<SocialListBean>>() {})
    }

    //我加入的社区
    fun getSocialListDataType02(page: Int, limit: Int): IAwait<PageList<SocialListBean02>> {
        return RxHttp.getEncrypt(ApiUrl.SocialList)
            .add("type", 2)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<SocialListBean02>>() {})
    }

    //推荐社区，type_id / term_id 为空时不筛选
    fun getSocialListDataType03(type_id: String, term_id: String, page: Int, limit: Int): IAwait<PageList<SocialListBean03>> {
        // Both filter ids are always added, even when they are empty strings.
        return RxHttp.getEncrypt(ApiUrl.SocialList)
            .add("type", 3)
            .add("type_id", type_id)
            .add("term_id", term_id)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<SocialListBean03>>() {})
    }

    //社区类型
    fun getSocialType(): IAwait<List<SocialTypeBean>> {
        // Sends no parameters and is parsed straight into a list, with no paging.
        return RxHttp.getEncrypt(ApiUrl.SocialType)
            .toParser(object : ResponseParser<List<SocialTypeBean>>() {})
    }

    //社区等级
    fun getSocialTerm(): IAwait<List<SocialTypeBean>> {
        // The level list reuses SocialTypeBean, the same shape as the type list.
        return RxHttp.getEncrypt(ApiUrl.SocialTerm)
            .toParser(object : ResponseParser<List<SocialTypeBean>>() {})
    }

    //社区详情 type 1自己 2他人
    fun getSocialIntro(id: String, type: Int): IAwait<SocialIntroBean> {
        // Both type values use the same SocialIntroBean; the call only passes the flag on.
        return RxHttp.getEncrypt(ApiUrl.SocialIntro)
            .add("id", id)
            .add("type", type)
            .toParser(object : ResponseParser<SocialIntroBean>() {})
    }

    //创建(type 1, id 为空) / 编辑(type 2, id 为社区id) 社区
    fun getSocialModify(id: String, type: Int, type_id: String, name: String, avatar: String, term_id: String, intro: String, paypass: String): IAwait<String> {
        // Every field is sent in both modes, and the pay password goes out under the key pay_pass.
        return RxHttp.postEncryptForm(ApiUrl.SocialModify)
            .add("id", id)
            .add("type", type)
            .add("type_id", type_id)
            .add("name", name)
            .add("avatar", avatar)
            .add("term_id", term_id)
            .add("intro", intro)
            .add("pay_pass", paypass)
            .toParser(object : ResponseParser<String>() {})
    }

    //加入社区
    fun getAddSocialJoin(s_id: String, term_id: Int, pay_pass: String): IAwait<String> {
        // term_id is an Int here but a String in the list and modify calls.
        return RxHttp.postEncryptForm(ApiUrl.SocialJoin)
            .add("s_id", s_id)
            .add("term_id", term_id)
            .add("pay_pass", pay_pass)
            .toParser(object : ResponseParser<String>() {})
    }

    //快速加入：推荐的未加入社区
    fun getQuicklyJoin(): IAwait<List<SocialListBean03>> {
        // Returns a plain list rather than a PageList, so quick join has no paging.
        return RxHttp.getEncrypt(ApiUrl.QuicklyJoin)
            .toParser(object : ResponseParser<List<SocialListBean03>>() {})
    }

    //搜索社区与公告
    fun getSocialSearch(search_name: String): IAwait<SearchContentBean> {
        return RxHttp.getEncrypt(ApiUrl.SocialSearch)
            .add("search_name", search_name)
            .toParser(object : ResponseParser<SearchContentBean>() {})
    }

    //每日任务
    fun getTask(): IAwait<TaskBean> {
        // Sent as a POST form with no parameters of its own.
        return RxHttp.postEncryptForm(ApiUrl.Task)
            .toParser(object : ResponseParser<TaskBean>() {})
    }

    //领取基金分红
    fun getReceiveFunds(id: String): IAwait<ReceiveFundsBean> {
        return RxHttp.postEncryptForm(ApiUrl.ReceiveFunds)
            .add("id", id)
            .toParser(object : ResponseParser<ReceiveFundsBean>() {})
    }

    //文章列表 type 2社区公告 4商学院 其它为首页栏目
    fun getArticleList(type: Int, s_id: String, page: Int, limit: Int): IAwait<PageList<ArticleListBean>> {
        // s_id is sent for every type, including those that are not community announcements.
        return RxHttp.postEncryptForm(ApiUrl.ArticleList)
            .add("type", type)
            .add("s_id", s_id)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<ArticleListBean>>() {})
    }

    //添加(id 为空) / 编辑公告
    fun getArticleModify(id: String, title: String, status: Int, content: String, s_id: String): IAwait<String> {
        return RxHttp.postEncryptForm(ApiUrl.ArticleModify)
            .add("id", id)
            .add("title", title)
            .add("status", status)
            .add("content", content)
            .add("s_id", s_id)
            .toParser(object : ResponseParser<String>() {})
    }

    //删除公告
    fun getDelArticle(id: String): IAwait<String> {
        return RxHttp.postEncryptForm(ApiUrl.ArticleDel)
            .add("id", id)
            .toParser(object : ResponseParser<String>() {})
    }

    //首页栏目
    fun getListType(): IAwait<List<ListTypeBean>> {
        // Unpaged, like the type and level lists.
        return RxHttp.getEncrypt(ApiUrl.ListType)
            .toParser(object : ResponseParser<List<ListTypeBean>>() {})
    }

    //广告 type 1轮播 2单图 3公告头图
    fun getAdvertising(type: Int, page: Int, limit: Int): IAwait<PageList<AdvertisingBean>> {
        // Ads are paged as well; for example, type 1 with page 1 and limit 5 asks for the first
        // five carousel items.
        return RxHttp.getEncrypt(ApiUrl.advertising)
            .add("type", type)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<AdvertisingBean>>() {})
    }
}
