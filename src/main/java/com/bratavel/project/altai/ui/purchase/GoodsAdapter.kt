/*
 * Binds each WithOrderGood of an order to one row of item_goods_g_layout for OrderDetailActivity's
 * goods list. convert runs for every row it binds and sets colors and text from the item. It hides
 * the commission block on every bind, so a row shows only the image, name, price, spec text and
 * quantity.
 */
package com.bratavel.project.altai.ui.purchase

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.bean.WithOrderGood

class GoodsAdapter :
    BaseQuickAdapter<WithOrderGood, BaseViewHolder>(R.layout.item_goods_g_layout) {
    override fun convert(helper: BaseViewHolder, item: WithOrderGood) {
        val imv = helper.getView<ImageView>(R.id.item_shopcart_imvPiccture)
        val tvName = helper.getView<TextView>(R.id.item_shopcart_tvName)
        val tvPrice = helper.getView<TextView>(R.id.item_shopcart_tvPrice)
        val tvGuige = helper.getView<TextView>(R.id.item_shopcart_tvGuige)
        val tvNum = helper.getView<TextView>(R.id.item_shopcart_imvNum)
        val tvConmmoney = helper.getView<TextView>(R.id.item_shopcart_tvCommoney)

        // Colors are set on every bind rather than left to the layout, so a recycled row gets the
        // same gray quantity and red price as a new one.
        tvNum.setTextColor(context.resources.getColor(R.color.c_959595))
        tvPrice.setTextColor(context.resources.getColor(R.color.c_ff4650))

        GlideUtil.loadImage("http://images.example/" + item.goods_img, imv)
        helper.setVisible(R.id.item_shopcart_layoutCommoney, false)
        tvName.text = item.goods_name
        tvPrice.text = "¥ " + item.price
        tvGuige.text = item.spec_text
        // The quantity is prefixed with x, so num 3 shows as x3.
        tvNum.text = "x" + item.num
    }
}
