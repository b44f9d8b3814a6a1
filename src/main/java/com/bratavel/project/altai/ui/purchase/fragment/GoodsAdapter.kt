/*
 * Binds one WithOrderGood to an item_goods_g_layout row: convert looks up the row's views, fills
 * in picture, name, price, spec text and quantity, and hides the item_shopcart_layoutCommoney
 * block. The adapter holds no state of its own, so each bind rewrites every field it touches.
 */
package com.bratavel.project.altai.ui.purchase.fragment

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.bean.WithOrderGood

class GoodsAdapter : BaseQuickAdapter<WithOrderGood, BaseViewHolder>(R.layout.item_goods_g_layout) {

    override fun convert(helper: BaseViewHolder, item: WithOrderGood) {

        val imv_pic : ImageView = helper.getView(R.id.item_shopcart_imvPiccture)
        val tvName : TextView = helper.getView(R.id.item_shopcart_tvName)
        val tvPrice : TextView = helper.getView(R.id.item_shopcart_tvPrice)
        val tvGuige : TextView = helper.getView(R.id.item_shopcart_tvGuige)
        val imvNum : TextView = helper.getView(R.id.item_shopcart_imvNum)
        val tvCommoney : TextView = helper.getView(R.id.item_shopcart_tvCommoney)

        imvNum.setTextColor(context.resources.getColor(R.color.c_959595))
        tvPrice.setTextColor(context.resources.getColor(R.color.c_ff4650))
        // goods_img is appended as a path to a fixed image base, and GlideUtil loads the result
        // into the picture view.
        GlideUtil.loadImage("http://images.shop.example/"+item.goods_img, imv_pic)
        helper.setVisible(R.id.item_shopcart_layoutCommoney,false)
        tvName.text = item.goods_name
        tvPrice.text = "¥ "+item.price
        tvGuige.text = item.spec_text
        // Quantity gets an x prefix, so num 3 shows as x3.
        imvNum.text = "x"+item.num
    }

}
