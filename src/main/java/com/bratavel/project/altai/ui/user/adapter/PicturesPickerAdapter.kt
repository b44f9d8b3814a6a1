/*
 * Shows picked media as thumbnails and, while isShow is true and fewer than selectMax items are
 * held, adds one trailing add tile. getItemCount decides whether that tile exists, getItemViewType
 * marks the position equal to the data size as the tile, and onBindViewHolder draws it or loads
 * the media's image path through GlideUtil.
 */
package com.bratavel.project.altai.ui.user.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.luck.picture.lib.entity.LocalMedia

class PicturesPickerAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_pictures_picker) {
    val TYPE_CAMERA: Int = 1
    val TYPE_PICTURE: Int = 2

    /**
     * 可选择的最大图片数量。
     */
    private var selectMax = 9

    /**
     * When false, getItemCount and getItemViewType drop the add tile, so every row is a picture.
     */
    var isShow = true

    override fun onBindViewHolder(helper: BaseViewHolder, position: Int) {
        val fiv = helper.getView<ImageView>(R.id.fiv)
        val delete = helper.getView<ImageView>(R.id.iv_small)
        // With two pictures and isShow true, position 2 is the add tile, so it gets the add image
        // and no delete icon.
        if (getItemViewType(helper.adapterPosition) == TYPE_CAMERA) {
            fiv.setImageResource(R.mipmap.add_picture)
            delete.visibility = View.GONE
        } else {
            delete.visibility = View.VISIBLE
            val path: String
            if (data[position].isCut && !data[position].isCompressed) {
                //裁剪过
                path = data[position].cutPath
            } else if (data[position].isCompressed || data[position].isCut && data[position].isCompressed) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = data[position].compressPath
            } else {
                //原图
                path = data[position].path
            }
            GlideUtil.loadImage(path, fiv)
        }
    }

    // Binding is done in onBindViewHolder, which also handles the add item.
    override fun convert(helper: BaseViewHolder, item: LocalMedia) {
    }

    override fun getItemViewType(position: Int): Int {
        if (isShow) {
            return if (isShowAddItem(position)) TYPE_CAMERA else TYPE_PICTURE
        }
        return TYPE_PICTURE
    }

    fun setSelectMax(num: Int) {
        selectMax = num
    }

    fun setShowCamera(show: Boolean) {
        this.isShow = show
    }

    fun isShowAddItem(position: Int): Boolean {
        val size = if (data.size == 0) 0 else data.size
        // True only for the slot just past the last picture, so with an empty list position 0 is
        // the tile.
        return position == size
    }

    override fun getItemCount(): Int {
        if (isShow) {
            // Example: with selectMax 9, eight pictures give nine rows including the tile, while
            // nine pictures give nine rows and no tile.
            return if (data.size < selectMax) data.size + 1 else data.size
        } else {
            return data.size
        }
    }

}
