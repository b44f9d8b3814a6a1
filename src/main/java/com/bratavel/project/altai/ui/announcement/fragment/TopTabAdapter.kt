/*
 * Binds each type name into a tab cell. It then hands the cell's text view to the fragment's
 * selected or unselected styling by the item's isSelected flag. Selection therefore lives in the
 * data, and the look is reapplied on every bind.
 */
package com.bratavel.project.altai.ui.announcement.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.community.bean.ListTypeBean

class TopTabAdapter(
    val fragment: HomeAnnouncementFragment
) : BaseQuickAdapter<ListTypeBean, BaseViewHolder>(R.layout.item_top_tab_view) {

    override fun convert(holder: BaseViewHolder, item: ListTypeBean) {
        holder.setText(R.id.mTextView_tab_01, item.name)
        if (item.isSelected) {
            fragment.setSelectedView(holder.getView(R.id.mTextView_tab_01))
        } else {
            fragment.setUnSelectedView(holder.getView(R.id.mTextView_tab_01))
        }
    }
}
