/*
 * Renders an order's WithOrderExpress tracking entries as a timeline in OrderDetailActivity, which
 * passes itself in so colors can be read from its resources. The row at adapter position 0 is
 * drawn as the current step and every later row as a past step. Status, description and time are
 * copied straight from the item.
 */
package com.bratavel.project.altai.ui.purchase

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.purchase.bean.WithOrderExpress

class LogisticAdapter(val activity: OrderDetailActivity) :
    BaseQuickAdapter<WithOrderExpress, BaseViewHolder>(R.layout.item_logitic_layout) {
    override fun convert(helper: BaseViewHolder, item: WithOrderExpress) {
        val tvCri = helper.getView<TextView>(R.id.a_logitic_tvCri)
        val tvCrH = helper.getView<TextView>(R.id.a_logitic_tvCrH)
        val a_logitic_tvKuaiState = helper.getView<TextView>(R.id.a_logitic_tvKuaiState)
        val a_logitic_tvTime = helper.getView<TextView>(R.id.a_logitic_tvTime)
        val a_logitic_tvKuaidiDes = helper.getView<TextView>(R.id.a_logitic_tvKuaidiDes)
        // Both branches set the visibility of both markers and the color of both texts because
        // rows are recycled. Otherwise a view once bound at position 0 would keep its highlight
        // when reused further down.
        if (helper.adapterPosition == 0) {
            tvCri.visibility = View.VISIBLE
            tvCrH.visibility = View.GONE
            a_logitic_tvKuaiState.setTextColor(activity.resources.getColor(R.color.c_6782ff))
            a_logitic_tvTime.setTextColor(activity.resources.getColor(R.color.c_6782ff))
        } else {
            tvCri.visibility = View.GONE
            tvCrH.visibility = View.VISIBLE
            a_logitic_tvKuaiState.setTextColor(activity.resources.getColor(R.color.c_999999))
            a_logitic_tvTime.setTextColor(activity.resources.getColor(R.color.c_999999))
        }
        a_logitic_tvKuaiState.text = item.status
        a_logitic_tvKuaidiDes.text = item.context
        a_logitic_tvTime.text = item.time
    }
}
