/*
 * Binds classification chips that show the item's name, with text colour and background switched
 * by isSelecter, and a dot icon shown only for the entry whose id is 0.
 */
package com.bratavel.project.altai.ui.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.community.bean.SocialTypeBean
import com.project.common.ext.getColorExt

class CommunityTypeAdapter : BaseQuickAdapter<SocialTypeBean, BaseViewHolder>(R.layout.community_item_classification) {
    override fun convert(holder: BaseViewHolder, item: SocialTypeBean) {
        holder.setText(R.id.tv_team_classification,item.name)
        // Both branches set the colour and the background, so a recycled holder never keeps the
        // previous item's selection styling.
        if (item.isSelecter){
            holder.setTextColor(R.id.tv_team_classification, getColorExt(R.color.text_color_6782FF))
                .setBackgroundResource(R.id.cl_view_01,R.drawable.shape_bg_stroke_6782ff_radius_5dp)
        }else{
            holder.setTextColor(R.id.tv_team_classification, getColorExt(R.color.text_color_333333))
                .setBackgroundResource(R.id.cl_view_01,R.drawable.shape_bg_gray_radius_5dp)
        }
        // In this adapter the special entry has id 0, while the grade chips mark theirs with -1;
        // every other id hides the dot.
        if(item.id==0){
            holder.setGone(R.id.iv_selected_dot,false)
                .setImageResource(R.id.iv_selected_dot,R.mipmap.ic_tk_qb_selected)
        }else{
            holder.setGone(R.id.iv_selected_dot,true)
        }
    }

}
