/*
 * Binds each announcement into its row. The creation time is set as plain text. The content is
 * rendered as HTML into tv_content, and an HTTP image getter tied to that same view loads the
 * images inside it.
 */
package com.bratavel.project.altai.ui.announcement.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class AnnouncementListAdapter :
    BaseQuickAdapter<ArticleListBean, BaseViewHolder>(
        R.layout.item_home_announcement_list_02
    ) {

    override fun convert(holder: BaseViewHolder, item: ArticleListBean) {
        holder.setText(R.id.mTextView_Date, item.created_time)
        holder.getView<HtmlTextView>(R.id.tv_content).apply {
            setHtml(item.content, HtmlHttpImageGetter(this))
        }
    }
}
