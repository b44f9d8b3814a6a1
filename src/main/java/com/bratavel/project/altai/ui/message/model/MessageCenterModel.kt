/*
 * Loads message-center data over HTTP and posts each result to its own UnPeekLiveData.
 * getMsgNotice and getSuggesList share page, limit and isShowDialog, so both advance one page
 * sequence.
 */
package com.bratavel.project.altai.ui.message.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.message.MsgHttpRequset
import com.bratavel.project.altai.ui.message.bean.MsgListBean
import com.bratavel.project.altai.ui.message.bean.SuggesListBean
import com.bratavel.project.altai.ui.message.bean.SystemMsgBean
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel

class MessageCenterModel : BaseViewModel() {

    val sSystemMsgBeanSuccess by lazy { UnPeekLiveData<List<SystemMsgBean>>() }

    val sSuggesListBeanSuccess by lazy { UnPeekLiveData<List<SuggesListBean>>() }

    /**
     * Goes up by one after each successful paged load; a failed await skips the increment.
     */
    var page = 1

    var limit = 20

    /**
     * Cleared after the first successful paged load, so later calls choose loadingType 3 rather
     * than 1.
     */
    var isShowDialog = true


    val sMsgListBeanSuccess by lazy { UnPeekLiveData<MsgListBean>() }


    fun getMsgList(){
        rxHttpRequest {
            onRequest = {
                sMsgListBeanSuccess.value=MsgHttpRequset.getMsgList().await()
            }
        }
    }

    fun getMsgNotice() {
        rxHttpRequest {
            onRequest = {
                sSystemMsgBeanSuccess.value =
                    MsgHttpRequset.getMsgNotice(page, limit).await().data
                page++
                isShowDialog = false
            }
            // Set when the block is built, before onRequest runs, so it reflects earlier calls
            // only.
            loadingType = if (isShowDialog) 1 else 3

        }
    }

    fun getSuggesList() {
        rxHttpRequest {
            onRequest = {
                sSuggesListBeanSuccess.value =
                    MsgHttpRequset.getSuggesList(1, page, limit).await().data
                page++
                isShowDialog = false
            }
            loadingType = if (isShowDialog) 1 else 3

        }
    }
}
