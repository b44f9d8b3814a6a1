/*
 * Shows a VIP membership screen: a header with the user's avatar, name and expiry, a grid of VIP
 * plans, and a pay button labelled with the chosen plan's price. Each onResume asks the view model
 * for user info and VIP config again, and the observers registered in initRequestSuccess fill the
 * header and the plan list. positionCheck is shared by the adapter highlight, the item click
 * handler and the config observer. Each of these uses it to pick card and then calls initPayprice.
 * The pay button hands the current card to PayTypeActivity.
 */
package com.bratavel.project.altai.ui.user

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.user.bean.VipCardBean
import com.bratavel.project.altai.ui.user.bean.VipCardInfo
import com.bratavel.project.altai.ui.user.model.UserModel
import com.google.android.material.imageview.ShapeableImageView
import com.project.common.ext.dp
import com.project.common.ext.divider
import com.project.common.ext.grid
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.utlis.BigDecimalUtils
import com.project.common.widget.decoration.DividerOrientation
import java.math.BigDecimal
import java.text.DecimalFormat

class MyVipActivity: MyBaseActivity<UserModel>(){
     companion object{
         fun start(){
             MyVipActivity::class.toStartActivity()
         }
     }

    private var mTabTitle: ArrayList<String> = ArrayList()
    private val mFragmentList = ArrayList<Fragment>()

    /**
     * Index of the selected plan in the adapter's list. It starts at 0, so the first plan is
     * highlighted and priced on first load.
     */
    var positionCheck = 0
        /**
         * Plan shown on the pay button and sent to payment. While it is null, pressing the pay
         * button does nothing.
         */
        var card: VipCardBean? = null
        var vipCardInfo: VipCardInfo? = null
        /**
         * Binds one plan card. The highlight depends on positionCheck, so the whole list must be
         * rebound when the selection changes.
         */
        private val mAdapter: BaseQuickAdapter<VipCardBean, BaseViewHolder> by lazy {
            object : BaseQuickAdapter<VipCardBean, BaseViewHolder>(R.layout.item_vip_card_square) {
                override fun convert(holder: BaseViewHolder, item: VipCardBean) {
                    holder.setText(R.id.item_vip_card_tvTitle, item.name)
                    val validity = String.format(getString(R.string.login_tv_zq), item.total_days.toString())
                    holder.setText(R.id.item_vip_card_tvQx, validity)

                    val tvSale = holder.getView<TextView>(R.id.item_vip_card_tvOldPrice)
                    val tvPrice = holder.getView<TextView>(R.id.item_vip_card_tvP)

                    val price = BigDecimal(item.price)
                    val oldPrice = BigDecimal(item.original_price)
                    // "0.00" always gives two decimals, for example 9.9 becomes "9.90" and 12
                    // becomes "12.00".
                    val decimalListFormat = DecimalFormat("0.00")
                    val decimalChineseFormat = DecimalFormat("0.00")
                    tvPrice.text = "${decimalListFormat.format(price)}"
                    tvSale.text = String.format(getString(R.string.login_tv_qqrjq), "${decimalChineseFormat.format(oldPrice)}")
                    // Assigning flags replaces every existing paint flag with just strike-through
                    // and anti-aliasing.
                    tvSale.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                    // Both branches set a background, because recycled views would otherwise keep
                    // a stale highlight from another position.
                    if(positionCheck == holder.adapterPosition){
                        holder.getView<LinearLayout>(R.id.item_vip_card_layout).setBackgroundResource(R.drawable.shape_bg_fcf4e9_s_e9b968_r8)
                    }else{
                        holder.getView<LinearLayout>(R.id.item_vip_card_layout).setBackgroundResource(R.drawable.shape_bg_w_s_c7ced3_r8)
                    }
                    // The old-price text and the tvSwhy label are shown or hidden together, based
                    // on BigDecimalUtils.comTo applied to original_price and price. INVISIBLE
                    // keeps the old price's space, so card heights stay the same.
                    if(BigDecimalUtils.comTo(item.original_price,item.price)){
                        holder.setVisible(R.id.item_vip_type_tvSwhy,true)
                        tvSale.visibility = View.VISIBLE
                    }else{
                        holder.setVisible(R.id.item_vip_type_tvSwhy,false)
                        tvSale.visibility = View.INVISIBLE
                    }
                }

            }
        }

    override fun initViewData(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.a_my_vip_imvback).setColorFilter(Color.WHITE)
       initRecyclerView()
    }

    private fun initRecyclerView() {
        // The safe call means that if the RecyclerView is missing from the layout, no layout,
        // divider or adapter is set up.
        findViewById<RecyclerView>(R.id.f_vip_type_card_RecycleView)?.apply {
            grid(2)

            divider {
                setDivider(17.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.GRID
            }
            adapter = mAdapter
        }
    }
    /**
     * Requires card to be non-null, because the !! throws otherwise. Both callers assign card
     * right before calling it. For example, a price of 30 is written into the button text as
     * "30.00".
     */
    fun initPayprice(){
        val decimalListFormat = DecimalFormat("0.00")
        val price =  BigDecimal(card!!.price.toString())
        findViewById<AppCompatButton>(R.id.f_vip_type_btnDo).text =
            String.format(getString(R.string.community_text_group_ljykt), "${decimalListFormat.format(price)}")
    }

    /**
     * Both requests are issued on every return to the foreground, so the header and plans are
     * refreshed after leaving the screen.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getUserInfo()
        mViewModel.getVipConfig()


    }

    override fun initRequestSuccess() {
        // The result is stored in UserInfoData first. The header is then filled from that stored
        // copy rather than from the emitted value.
        mViewModel.userInfo.observe(this){
            it.run {
                UserInfoData.instance.setLoginSuccessData(it,1)
                // The avatar URL is the fixed image host joined directly to the stored avatar
                // path.
                GlideUtil.loadCircleImage(mActivity, "http://images.app.example/"+UserInfoData.instance.avatar, findViewById<ShapeableImageView>(R.id.a_my_vip_imvHead))
                findViewById<TextView>(R.id.a_my_vip_tvName).text = UserInfoData.instance.name
            }
        }

        // The plan list is replaced, and card is then read at positionCheck. vip_config must have
        // more than positionCheck entries, or indexing throws.
        mViewModel.vipCardBeans.observe(this){ vipCardInfo ->
            vipCardInfo.run {
                mAdapter.setList(vipCardInfo.vip_config)
                card = vipCardInfo.vip_config[positionCheck]
                initPayprice()
                // When the config carries a user, its avatar and nickname overwrite whatever the
                // userInfo observer wrote, depending on which arrives last.
                vipCardInfo.user?.run {
                    GlideUtil.loadCircleImage(mActivity, "http://images.app.example/"+avatar, findViewById<ShapeableImageView>(R.id.a_my_vip_imvHead))
                    findViewById<TextView>(R.id.a_my_vip_tvName).text = nickname
                    // Expiry text is written only when vip_expire_time is non-empty. Otherwise the
                    // view keeps its earlier text.
                    if(!TextUtils.isEmpty(vip_expire_time)){
                        findViewById<TextView>(R.id.a_my_vip_tvVipTime).text =
                            String.format(resources.getString(R.string.login_tv_yxqz), "$vip_expire_time")
                    }
                }

            }
        }



    }

    override fun onBindViewClickListener() {
        mIv_right_menu?.setOnClickListener {
                MemberOpenRecordActiuvity.start()
        }
        // Updates positionCheck, rebinds all cards to move the highlight, then reprices the button
        // from the tapped plan.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            positionCheck = position
            adapter.notifyDataSetChanged()
            card = adapter.data[position] as VipCardBean
            initPayprice()
        }
        // The same four views are looked up again inside when, and each branch matches by the
        // clicked view.
        setOnClickNoRepeat(findViewById<AppCompatImageView>(R.id.a_my_vip_imvback),
            findViewById<AppCompatImageView>(R.id.a_my_vip_imvStarVip),
            findViewById<AppCompatButton>(R.id.f_vip_type_btnDo),
            findViewById<AppCompatImageView>(R.id.a_my_vip_imvRecod)){
            when(it){
                findViewById<AppCompatImageView>(R.id.a_my_vip_imvback) -> finish()
                findViewById<AppCompatImageView>(R.id.a_my_vip_imvStarVip) -> MyStarVipActivity.start()
                findViewById<AppCompatButton>(R.id.f_vip_type_btnDo) ->{
                    card?.let {
                        // Payment is started only when a plan has been chosen, passing its price,
                        // name, the fixed "3" and its type.
                        PayTypeActivity.start(it.price,it.name,"3",it.type)
                    }
                }
                findViewById<AppCompatImageView>(R.id.a_my_vip_imvRecod) -> MemberOpenRecordActiuvity.start()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_my_vip_list_layout
    }
    /**
     * No title bar is used and the layout does not fit system windows, so the screen draws its own
     * header.
     */
    override fun isShowTitleBar(): Boolean{ return false }
    override fun isFitsSystemWindows(): Boolean{ return false }

}
