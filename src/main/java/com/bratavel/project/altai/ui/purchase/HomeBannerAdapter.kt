/*
 * Supplies banner pages for AdvertisingBean items: each page inflates item_banner_pic, and binding
 * loads the item's image into that page's ImageView through GlideUtil, with the address built by
 * prefixing the item's image path with a fixed base address.
 */
package com.bratavel.project.altai.ui.purchase

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.announcement.bean.AdvertisingBean
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(val activity:Activity):
    BannerAdapter<AdvertisingBean, BaseViewHolder>(null){
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view is inflated against the parent for its layout parameters but not attached,
        // because the banner attaches each holder view itself.
        return BaseViewHolder(
            activity.layoutInflater.inflate(
                R.layout.item_banner_pic,
                parent,
                false
            )
        )
    }

    override fun onBindView(holder: BaseViewHolder, data: AdvertisingBean, position: Int, size: Int) {
        val iv = holder.getView<ImageView>(R.id.iv_pic)
        GlideUtil.loadImage(activity, "http://images.shop.example/" + data.image, iv)
        holder.itemView.setOnClickListener {
            data.ass
        }
    }
}
