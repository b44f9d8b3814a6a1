package com.project.common.ext

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Puts the classic header and footer on the layout and turns load-more on. */
fun SmartRefreshLayout.setHeader(): SmartRefreshLayout = apply {
    setRefreshHeader(ClassicsHeader(context))
    setRefreshFooter(ClassicsFooter(context))
    setEnableLoadMore(true)
}

/** Puts the Material header and the classic footer on the layout and turns load-more on. */
fun SmartRefreshLayout.setGoogleHeader(): SmartRefreshLayout = apply {
    setRefreshHeader(MaterialHeader(context))
    setRefreshFooter(ClassicsFooter(context))
    setEnableLoadMore(true)
}

fun SmartRefreshLayout.enableRefresh(enable: Boolean): SmartRefreshLayout = apply { setEnableRefresh(enable) }

fun SmartRefreshLayout.refresh(block: () -> Unit) {
    setOnRefreshListener { block() }
}

fun SmartRefreshLayout.loadMore(block: () -> Unit) {
    setOnLoadMoreListener { block() }
}

/** Ends a running refresh or load-more. true: this was the last page, load-more shows its end; false: more pages may follow. */
fun SmartRefreshLayout.noMoreData(noMore: Boolean) {
    if (noMore) {
        finishLoadMoreWithNoMoreData()
    } else {
        finish()
        setNoMoreData(false)
    }
}

fun SmartRefreshLayout.finish() {
    finishRefresh()
    finishLoadMore()
}
