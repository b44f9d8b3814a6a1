/*
 * Binds rows of order-bonus earnings into a quick-adapter list. Each row gets a type tag from bs,
 * a timestamp, the goods name and the goods image. The unlock state in ok then decides which
 * controls show and how the status text reads. The adapter only renders rows, and the click on
 * iv_quicken is wired up by the hosting fragment.
 */
package com.bratavel.project.altai.ui.rebatePool

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusListBean
import com.project.common.ext.colorExt

class AllEarningsAdapter :
    BaseQuickAdapter<OrderBonusListBean, BaseViewHolder>(R.layout.rebate_pool_item_all_earnings_list) {
    override fun convert(holder: BaseViewHolder, item: OrderBonusListBean) {
        // A bs of 1 gets the target tag, and every other value, including the weighted 2, falls to
        // the weighted tag.
        if (item.bs == 1) {
            holder.setImageResource(R.id.iv_top_type_view, R.mipmap.tag_target)
        } else {
            holder.setImageResource(R.id.iv_top_type_view, R.mipmap.tag_weighted)
        }

        holder.setText(R.id.tv_created_time, item.created_time)
            .setText(R.id.tv_goods_name, item.withOrderGoods.goods_name)
        // The image path in goods_img is relative, so the fixed host prefix is joined onto it
        // before Glide loads it.
        GlideUtil.loadImage("http://images.shop.example/" + item.withOrderGoods.goods_img,
            holder.getView<ImageView>(R.id.iv_picture))

        // Rows are recycled, so both views are hidden first and only the matching branch shows
        // them again. An ok outside 0 to 2 leaves both hidden and keeps tv_time_sy as the recycled
        // row left it.
        holder.setGone(R.id.iv_quicken, true).setGone(R.id.tv_hd_jf, true)
        when (item.ok) {
            // Only state 0 shows the speed-up button, together with the expected unlock time on a
            // second line.
            0 -> {
                holder.setGone(R.id.iv_quicken, false)
                    .setText(R.id.tv_hd_jf, "获得${item.score}积分")
                    .setGone(R.id.tv_hd_jf, false)
                    .setText(R.id.tv_time_sy, "预计${item.unlock_time}\n可兑积分").setTextColor(
                        R.id.tv_time_sy, R.color.text_color_6782FF.colorExt
                    )
            }
            1 -> {
                holder.setText(R.id.tv_time_sy, "已激活会员特权：即刻开始兑换").setTextColor(
                    R.id.tv_time_sy, R.color.c_ff4650.colorExt
                ).setText(R.id.tv_hd_jf, "获得${item.score}积分").setGone(R.id.tv_hd_jf, false)
            }
            2 -> {
                holder.setText(R.id.tv_hd_jf, "获得${item.score}积分").setGone(R.id.tv_hd_jf, false)
                    .setTextColor(R.id.tv_time_sy, R.color.text_color_6782FF.colorExt)
                    .setText(R.id.tv_time_sy, "可兑积分已到账")
            }
        }
    }
}
