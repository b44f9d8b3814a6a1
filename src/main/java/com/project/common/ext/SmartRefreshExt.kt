package com.project.common.ext

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** Puts the text header and footer on the layout and turns load-more on. */
fun SmartRefreshLayout.setHeader(): SmartRefreshLayout = apply {
    setRefreshHeader(TextRefreshComponent(context))
    setRefreshFooter(TextRefreshComponent(context))
    setEnableLoadMore(true)
}

/** The Material header is not to be had; the text header stands in. */
fun SmartRefreshLayout.setGoogleHeader(): SmartRefreshLayout = setHeader()

fun SmartRefreshLayout.enableRefresh(enable: Boolean): SmartRefreshLayout = apply { setEnableRefresh(enable) }

fun SmartRefreshLayout.refresh(block: () -> Unit) {
    setOnRefreshListener { block() }
}

fun SmartRefreshLayout.loadMore(block: () -> Unit) {
    setOnLoadMoreListener { block() }
}

/** true: this was the last page, load-more shows its end; false: more pages may follow. */
fun SmartRefreshLayout.noMoreData(noMore: Boolean) {
    if (noMore) {
        finishLoadMoreWithNoMoreData()
    } else {
        finishLoadMore()
        setNoMoreData(false)
    }
}

fun SmartRefreshLayout.finish() {
    finishRefresh()
    finishLoadMore()
}

/** A refresh header or footer that states in words what the pull does. */
private class TextRefreshComponent(context: Context) : SimpleComponent(context, null, 0), RefreshHeader, RefreshFooter {
    private val textView = TextView(context).apply { gravity = Gravity.CENTER; setPadding(0, 30, 0, 30) }
    private var noMoreData = false

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        if (noMoreData) textView.text = "没有更多了"
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData && newState.isFooter) return
        textView.text = when (newState) {
            RefreshState.PullDownToRefresh -> "下拉刷新"
            RefreshState.ReleaseToRefresh -> "释放立即刷新"
            RefreshState.Refreshing, RefreshState.RefreshReleased -> "正在刷新…"
            RefreshState.PullUpToLoad -> "上拉加载更多"
            RefreshState.ReleaseToLoad -> "释放立即加载"
            RefreshState.Loading, RefreshState.LoadReleased -> "正在加载…"
            else -> textView.text
        }
    }
}
