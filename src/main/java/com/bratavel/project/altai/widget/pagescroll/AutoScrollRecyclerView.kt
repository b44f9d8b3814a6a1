/*
 * A repeating Runnable posted on the view itself drives the scrolling; start and stop add and
 * remove it.
 */
package com.bratavel.project.altai.widget.pagescroll

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向自动滚动的列表：start() 后每隔 [INTERVAL] 毫秒滑过一张，最后一张露全后停住；stop() 停止
 */
class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val scrollNext = object : Runnable {
        override fun run() {
            val manager = layoutManager as? LinearLayoutManager
            val first = manager?.findViewByPosition(manager.findFirstVisibleItemPosition())
            // 把第一张整张移出，下一张贴齐起始边
            if (first != null && manager.findLastCompletelyVisibleItemPosition() < manager.itemCount - 1) {
                // Scrolls by the first item's right edge minus the left padding, which takes that
                // item fully off and brings the next one to the start edge.
                smoothScrollBy(manager.getDecoratedRight(first) - manager.paddingLeft, 0)
            }
            // Reposts even when nothing scrolled, so the check repeats and scrolling resumes if
            // items are added later.
            postDelayed(this, INTERVAL)
        }
    }

    fun start() {
        // Removing the Runnable first keeps a repeated start from running two loops at once.
        removeCallbacks(scrollNext)
        postDelayed(scrollNext, INTERVAL)
    }

    fun stop() {
        removeCallbacks(scrollNext)
    }

    companion object {
        const val INTERVAL = 3000L
    }
}
