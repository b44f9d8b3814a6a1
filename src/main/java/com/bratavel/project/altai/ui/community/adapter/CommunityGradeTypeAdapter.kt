/*
 * Binds grade-type filter chips. isSelecter chooses the background. id -1 turns a chip into an
 * "all" entry that shows a dot icon and a text label instead of a grade icon. Any other id shows
 * only the icon from UserInfoData.grade.
 */
package com.bratavel.project.altai.ui.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.community.bean.SocialTypeBean
import com.project.common.ext.visible

class CommunityGradeTypeAdapter : BaseQuickAdapter<SocialTypeBean, BaseViewHolder>(R.layout.community_item_grade_type) {
    override fun convert(holder: BaseViewHolder, item: SocialTypeBean) {
        // Both branches set a background, so a recycled holder never keeps the previous chip's
        // selection styling.
        if (item.isSelecter){
            holder.setBackgroundResource(R.id.cl_view_01,R.drawable.shape_bg_stroke_6782ff_radius_5dp)
        }else{
            holder.setBackgroundResource(R.id.cl_view_01,R.drawable.shape_bg_gray_radius_5dp)
        }
        // id -1 is the "all" entry; for it, the grade icon is hidden and the dot and fixed label
        // are shown.
        if( item.id==-1){
            holder.setGone(R.id.iv_grade_type,true)
                    .setGone(R.id.iv_selected_dot,false)
                    .setImageResource(R.id.iv_selected_dot,R.mipmap.ic_tk_qb_selected)
                    .setGone(R.id.tv_team_classification,false)
                    .setText(R.id.tv_team_classification,"全部")
        }else {
            holder.setGone(R.id.iv_selected_dot, true)
                .setGone(R.id.iv_grade_type, false)
                .setGone(R.id.tv_team_classification, true)
        }
      holder.itemView.visible()

        // This runs for every item, including -1, so grade(-1) is called as well and sets the
        // image on the hidden icon.
        UserInfoData.instance.grade(item.id).let { holder.setImageResource(R.id.iv_grade_type, it) }
    }
}
