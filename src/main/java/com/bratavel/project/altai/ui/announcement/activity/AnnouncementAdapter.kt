/*
 * Binds each announcement row of CommunityAnnouncementActivity and routes its clicks back into
 * that activity's view model. The select icon sends a status toggle and records the row in
 * editPosition. The delete icon asks for confirmation before sending a delete request, and a row
 * tap opens the editor only for TYPE_MY lists.
 */
package com.bratavel.project.altai.ui.announcement.activity

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.project.common.dialog.DialogActionListener

class AnnouncementAdapter(private val activity: CommunityAnnouncementActivity) : BaseQuickAdapter<ArticleListBean, BaseViewHolder>(
    R.layout.message_item_announcement_list) {

    override fun convert(holder: BaseViewHolder, item: ArticleListBean) {
        // setGone hides cl_top_view while activity.isEdit is true, which is its starting value, so
        // the view shows only after the manage toggle flips the flag.
        holder.setGone(R.id.cl_top_view,activity.isEdit)
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_content,item.content)
        holder.setText(R.id.tv_time_data,item.created_time)
        val select = holder.getView<ImageView>(R.id.iv_select)
        select.isSelected =item.status==1
        select.setOnClickListener {
            // Stored before the request because the activity's add-success observer rereads the
            // status at editPosition. A status of 1 sends 0, and any other value sends 1.
            activity.editPosition=holder.adapterPosition
            activity.mViewModel.getAddAnnouncement(item.id,item.title,if (item.status == 1) 0 else 1,item.content,activity.mId!!)
        }
        val iv_delete = holder.getView<ImageView>(R.id.iv_delete)
        iv_delete.setOnClickListener {
            DialogHelper.getInstance().showTipCententDialog(activity.mActivity,null,"您确定要删除这条社区公告吗?",object :
                DialogActionListener {
                override fun OnViewClickListener(view: View?, tag: Int) {
                    activity.mViewModel.getDelArticle(item.id,holder.adapterPosition)
                }
            })
        }
        holder.itemView.setOnClickListener {
            if (activity.mType == CommunityAnnouncementActivity.TYPE_MY) {
                activity.mId?.let {id->
                    EditAnnouncementActivity.start(activity.mActivity,activity.CODE,id ,true,item)
                }
            }
        }
    }
}
