/*
 * Binds each StarConfig into a card of the horizontal tier strip, showing at most the first two
 * characters of its name and the tier icon from level_lcon; cards with no name show nothing.
 */
package com.bratavel.project.altai.ui.user

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.user.bean.StarConfig
import com.project.common.ext.inVisible
import com.project.common.ext.visible

class StarConfigAdapter : BaseQuickAdapter<StarConfig, BaseViewHolder>(R.layout.item_start_vip_l_layout) {
    override fun convert(holder: BaseViewHolder, item: StarConfig) {
        val imv = holder.getView<ImageView>(R.id.item_sta_vip_imvHead)
        val tvName = holder.getView<TextView>(R.id.item_start_vip_l_tvName)
        // TextUtils.isEmpty is true for both null and "" names, so either falls to the else
        // branch.
        if (!TextUtils.isEmpty(item.name)) {
            var name = item.name
            // Names longer than two characters are cut, so a four-character name keeps its first
            // two; shorter names pass unchanged.
            if (item.name.length > 2) {
                name = item.name.substring(0, 2)
            }
            tvName.text = name
            // The image is made visible again because a recycled card may have been hidden by the
            // else branch.
            imv.visible()
            GlideUtil.loadImage("http://images.example/" + item.level_lcon, imv)
        } else {
            // A reused card may hold another level's name: it is cleared and the image hidden.
            tvName.text = ""
            imv.inVisible()
        }

    }
}
