/*
 * Feeds a paged list result into a BaseQuickAdapter and settles the SmartRefreshLayout that
 * requested it: success replaces or appends rows and sets whether more can load, failure chooses
 * an error page or a toast.
 */
package com.bratavel.project.altai.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.kingja.loadsir.core.LoadService
import com.project.common.loadingtype.LoadStatusEntity
import com.project.common.net.bean.PageList
import com.project.common.state.ErrorCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 返回数据adapter绑定
 */
fun <T> BaseQuickAdapter<T, *>.loadListSuccess(
    baseListNetEntity: PageList<T>,
    smartRefreshLayout: SmartRefreshLayout
) {
    smartRefreshLayout.finishRefresh() //下拉结束
    // isRefresh means a first page, so the rows are replaced; otherwise the page is appended and
    // item decoration offsets are recomputed for the longer list.
    if (baseListNetEntity.isRefresh) {
        setNewInstance(baseListNetEntity.data)
    } else {
        addData(baseListNetEntity.data)
        recyclerView.invalidateItemDecorations()
    }
    if (baseListNetEntity.hasMore()) {
        // Clearing the no-more-data flag lets loading resume after a refresh that follows an
        // exhausted list.
        smartRefreshLayout.finishLoadMore(); smartRefreshLayout.setNoMoreData(false)
    } else {
        smartRefreshLayout.finishLoadMoreWithNoMoreData()
    }
}

/**
 * 失败时候的逻辑
 * 数据为空，展示失败页面
 */
fun BaseQuickAdapter<*, *>.loadListError(
    loadStatus: LoadStatusEntity,
    status: LoadService<*>,
    smartRefreshLayout: SmartRefreshLayout
) {
    smartRefreshLayout.finishRefresh() //下拉结束
    // A failed refresh with nothing shown gets the error page; with rows present, the rows stay
    // and a toast is shown. A failed load-more is marked as unsuccessful.
    if (loadStatus.isRefresh && data.isEmpty()) {
        status.showCallback(
            ErrorCallback::class.java
        )
    } else if (loadStatus.isRefresh) {
        ToastUtils.show(loadStatus.errorMessage)

    } else {
        smartRefreshLayout.finishLoadMore(false)
        ToastUtils.show(loadStatus.errorMessage)
    }
}
