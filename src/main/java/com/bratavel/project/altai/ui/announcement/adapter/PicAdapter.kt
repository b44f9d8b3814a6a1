/*
 * Adapter for announcement pictures. It gives every cell the same size and loads each item URL
 * with Glide. Call setWidthHeight before rows bind; until then both sizes are 0.
 */
package com.bratavel.project.altai.ui.announcement.adapter

import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.project.common.ext.getDp

/**
 * 公告配图: every cell has the size set by setWidthHeight (dp); width is that size in pixels.
 */
class PicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_announcement_pic) {
    var width = 0
        private set
    private var height = 0

    fun setWidthHeight(w: Int, h: Int) {
        width = getDp(w)
        height = getDp(h)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // Changes the existing layout params in place; cells already bound keep their old size
        // until they are bound again.
        holder.itemView.layoutParams.let {
            it.width = width
            it.height = height
        }
        GlideUtil.loadImage(item, holder.getView(R.id.iv_pic))
    }
}
