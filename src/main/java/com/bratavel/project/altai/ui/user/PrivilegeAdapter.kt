/*
 * Binds each Privilege into a cell of the star screen's privilege grid: its name, an icon loaded
 * from the image host plus lcon, an optional label, and a name colour that marks whether the
 * privilege is held.
 */
package com.bratavel.project.altai.ui.user

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.user.bean.Privilege
import com.project.common.ext.visible

/**
 * The activity is held only to read colour resources during binding.
 */
class PrivilegeAdapter(private val activity: MyStarVipActivity) : BaseQuickAdapter<Privilege, BaseViewHolder>(R.layout.item_start_vip_s_layout) {
    override fun convert(holder: BaseViewHolder, item: Privilege) {
        val imv = holder.getView<ImageView>(R.id.item_sta_vip_imvHead)
        val tvName = holder.getView<TextView>(R.id.item_sta_vip_tvName)
        val tvlabel = holder.getView<TextView>(R.id.item_sta_vip_tvlabel)
        tvName.text = item.name
        GlideUtil.loadImage("http://images.example/" + item.lcon, imv)
        // The label text is set and shown only when non-empty.
        if (item.label.isNotEmpty()) {
            tvlabel.text = item.label
            tvlabel.visible()
        }
        // is_get equal to 1 selects c_d19e62; any other value, including 0, selects c_959595.
        if (item.is_get == 1) {
            tvName.setTextColor(activity.resources.getColor(R.color.c_d19e62))
        } else {
            tvName.setTextColor(activity.resources.getColor(R.color.c_959595))
        }
    }
}
