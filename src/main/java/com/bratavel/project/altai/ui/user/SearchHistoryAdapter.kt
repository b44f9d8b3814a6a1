/*
 * Shows each saved search term as a chip in mall_item_history. Tapping a chip calls the owning
 * SearchActivity's initNetWork, which fills the search box and requests matching goods.
 */
package com.bratavel.project.altai.ui.user

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R

class SearchHistoryAdapter(private val searchActivity: SearchActivity) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_history) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tab, item)
        holder.itemView.setOnClickListener {
            searchActivity.initNetWork(item)
        }
    }
}
