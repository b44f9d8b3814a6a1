/*
 * Shows hot keywords with the same chip layout as the history list, using each HotSearchbean's
 * title. Tapping a chip runs SearchActivity.initNetWork with that title, which fills the search
 * box and loads matching goods.
 */
package com.bratavel.project.altai.ui.user

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.user.bean.HotSearchbean

class SearchHotAdapter(private val searchActivity: SearchActivity) : BaseQuickAdapter<HotSearchbean, BaseViewHolder>(R.layout.mall_item_history) {
    override fun convert(holder: BaseViewHolder, item: HotSearchbean) {
        holder.setText(R.id.tv_tab, item.title)
        holder.itemView.setOnClickListener {
            searchActivity.initNetWork(item.title)
        }
    }
}
