/*
 * Binds each Goodbean to one row of item_goods_layout in a BaseQuickAdapter list. On every bind,
 * convert fills the image, both prices, sales count, points text, title and stock badges from the
 * item's fields. Rows are recycled, so both visibilities it toggles are set on every path. The
 * original price is struck through, and restricted goods get a tag image at the start of the
 * title.
 */
package com.bratavel.project.altai.ui.purchase.adapter

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.bean.Goodbean

class GoodAdapter : BaseQuickAdapter<Goodbean, BaseViewHolder>(R.layout.item_goods_layout)  {

    override fun convert(holder: BaseViewHolder, item: Goodbean) {
        // The image address is a fixed base address followed by goods_img, handed to GlideUtil
        // together with the row's image view.
        GlideUtil.loadImage("http://images.shop.example/" + item.goods_img,
            holder.getView(R.id.itme_goods_ivGoodsImg))
        val tvwTitle = holder.getView<TextView>(R.id.item_good_tvwTitle)
        holder.getView<TextView>(R.id.item_good_tvPrice).text = item.price
        // String.format fills original_price into the txt_pt_rmb template, so that resource must
        // hold one matching format specifier.
        holder.getView<TextView>(R.id.item_good_tvOldPrice).text =
            String.format(
                context.resources.getString(R.string.txt_pt_rmb),
                item.original_price
            )
        // Strike through the original price
        holder.getView<AppCompatTextView>(R.id.item_good_tvOldPrice).paint.flags =
            Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG

        // The sales_volume count is formatted into the txt_pt_xljs template the same way.
        holder.getView<TextView>(R.id.item_good_tvwSaledNum).text =
            String.format(
                context.resources.getString(R.string.txt_pt_xljs),
                item.sales_volume
            )
        // Left empty when rebate_score is empty or is the literal text "null", so a recycled row
        // shows no points of the item it showed before.
        if (!TextUtils.isEmpty(item.rebate_score) && !TextUtils.equals(item.rebate_score, "null")) {
            holder.getView<TextView>(R.id.item_good_tvwnopzdes).text =
                item.rebate_score + "积分"
        } else {
            holder.getView<TextView>(R.id.item_good_tvwnopzdes).text = ""
        }
        // The leading space is replaced by a tag image for restricted goods
        val spanString = SpannableString(" " + item.goods_name)
            // Only restrictions equal to 1 adds the tag; any other value leaves the leading space
            // as plain text.
            if (item.restrictions ==1){
                val myImage: Drawable = context.resources.getDrawable(R.mipmap.tag_vie_buy)
                // A Drawable starts with empty bounds, so without this call the ImageSpan would
                // draw nothing.
                myImage.setBounds(0, 0, myImage.intrinsicWidth, myImage.intrinsicHeight)
                // The span covers index 0 to 1, which is exactly the added space, and
                // EXCLUSIVE_EXCLUSIVE stops it from growing.
                spanString.setSpan(ImageSpan(myImage, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        tvwTitle.text = spanString
        val isXg = holder.getView<LinearLayout>(R.id.item_goods_layoutIsXg)
        // With rush_buy 1 and inventory 5, the box is shown and its second line shows 5.
        if (item.rush_buy == 1) {
            isXg.visibility = View.VISIBLE
            holder.getView<TextView>(R.id.item_goods_tvXgNum)
                .text = "限量\n" + item.inventory + "件"
        } else {
            isXg.visibility = View.GONE
        }
        // This runs after the rush_buy check, so inventory 0 hides that box even when rush_buy is
        // 1 and shows imgIsQg instead.
        if (item.inventory == 0) {
            isXg.visibility = View.GONE
            holder.getView<AppCompatImageView>(R.id.item_goods_imgIsQg).visibility = View.VISIBLE
        } else {
            holder.getView<AppCompatImageView>(R.id.item_goods_imgIsQg).visibility = View.GONE
        }
        val imgCheck = holder.getView<ImageView>(R.id.item_goods_imgCheck)
    }
}
