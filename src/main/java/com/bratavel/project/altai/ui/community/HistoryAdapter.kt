/*
 * Shows each saved search string as a tag in the history list; tapping a tag asks the owning
 * SearchActivity to run that search again through initNetWork.
 */
package com.bratavel.project.altai.ui.community

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R

//历史记录列表适配器
class HistoryAdapter(private val activity: SearchActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_history) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tab,item)
            .itemView.setOnClickListener {
                activity.initNetWork(item)
            }
    }
}
