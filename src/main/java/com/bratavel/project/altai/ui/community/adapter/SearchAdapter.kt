package com.bratavel.project.altai.ui.community.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.community.bean.SearchArticleBean
import com.bratavel.project.altai.ui.community.bean.SearchTitle
import com.bratavel.project.altai.ui.community.bean.SocialSearchCommunityBean

/**
 * Header items use item_search_header. All other entries use item_search_content.
 */
class SearchAdapter : BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(R.layout.item_search_header,R.layout.item_search_content) {


    /**
     * Content rows are either communities or articles, and both write the same text view; an
     * article row shows no avatar. Any other SectionEntity leaves the holder as it was last bound.
     */
    override fun convert(holder: BaseViewHolder, item: SectionEntity) {
        if(item is SocialSearchCommunityBean) {
            GlideUtil.loadImage("http://cdn.example/" + item.avatar, holder.getView(R.id.iv_photo_head))
            holder.setText(R.id.tv_search_name, item.name)

        }else if (item is SearchArticleBean){
            // A recycled community row may hold (or still be loading) that community's avatar.
            Glide.with(holder.itemView).clear(holder.getView<ImageView>(R.id.iv_photo_head))
            holder.setText(R.id.tv_search_name,item.content)
        }

    }



    /**
     * Every header item must be a SearchTitle, or the cast throws.
     */
    override fun convertHeader(helper: BaseViewHolder, item: SectionEntity) {
         helper.setText(R.id.tv_header,(item as SearchTitle).title)
    }
}
