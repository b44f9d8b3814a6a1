/*
 * Overrides both halves of LinearSnapHelper: findSnapView picks which card to align, and
 * calculateDistanceToFinalSnap measures to the start edge instead of the centre.
 */
package com.bratavel.project.altai.widget.pagescroll

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 画廊式对齐：滑动停止后让第一张卡片贴齐列表起始边；已滑到末尾时不再对齐
 */
class GallerySnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            // Measures the distance from the list's start padding to the card's leading edge; the
            // other axis stays 0.
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft
        } else {
            out[1] = layoutManager.getDecoratedTop(targetView) - layoutManager.paddingTop
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val manager = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        val first = manager.findFirstVisibleItemPosition()
        // Returning null means no snap, so a list scrolled to its last item is left where it
        // stopped.
        if (first == RecyclerView.NO_POSITION || manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) {
            return null
        }
        val view = manager.findViewByPosition(first) ?: return null
        // 第一张露出一半以上就对齐它，否则对齐下一张
        val horizontal = manager.canScrollHorizontally()
        val shown = if (horizontal) manager.getDecoratedRight(view) else manager.getDecoratedBottom(view)
        val size = if (horizontal) manager.getDecoratedMeasuredWidth(view) else manager.getDecoratedMeasuredHeight(view)
        // With no left padding, a 300-wide card whose right edge is at 160 still shows more than
        // half, so the list snaps back to it. At 100, the next card is chosen instead.
        return if (shown >= size / 2) view else manager.findViewByPosition(first + 1)
    }
}
