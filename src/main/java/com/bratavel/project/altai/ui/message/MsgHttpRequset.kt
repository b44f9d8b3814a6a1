/*
 * Builds encrypted GET requests for message data. Each method returns an IAwait that
 * ResponseParser turns into a bean or a PageList, and callers get the data by awaiting it. Paging
 * values are passed through unchanged.
 */
package com.bratavel.project.altai.ui.message

import com.bratavel.project.altai.net.ApiUrl
import com.bratavel.project.altai.ui.message.bean.MsgListBean
import com.bratavel.project.altai.ui.message.bean.SuggesListBean
import com.bratavel.project.altai.ui.message.bean.SystemMsgBean
import com.project.common.net.bean.PageList
import com.project.common.net.parser.ResponseParser

import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 消息: 未读数, 系统消息, 反馈回复
 */
object MsgHttpRequset {
    /**
     * 未读消息数
     */
    fun getMsgList(): IAwait<MsgListBean> {
        return RxHttp
            .getEncrypt(ApiUrl.MsgList)
            .toParser(object : ResponseParser<MsgListBean>() {})
    }

    /**
     * 系统消息(公告通知)
     */
    fun getMsgNotice(page: Int, limit: Int): IAwait<PageList<SystemMsgBean>> {
        return RxHttp
            .getEncrypt(ApiUrl.msg_notice)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<SystemMsgBean>>() {})
    }

    /**
     * 建议反馈列表
     */
    fun getSuggesList(type: Int, page: Int, limit: Int): IAwait<PageList<SuggesListBean>> {
        // type is sent as given, ahead of the paging values.
        return RxHttp
            .getEncrypt(ApiUrl.SuggesList)
            .add("type", type)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<PageList<SuggesListBean>>() {})
    }
}
