/*
 * Shows one category's goods in a grid with pull-to-refresh and load-more, and in type 1 lets the
 * user check items. The category id and type come from the arguments built by newInstance; every
 * request passes the category and the current sort to PurchaseGroupModel.getGoodsListBean. The
 * model's goods LiveData feeds the adapter, which replaces the list when the model's page is 1 and
 * appends otherwise, then stops the refresh layout. A new sort string from eventViewModel sets
 * page back to 1 and reloads, and checked items are posted to eventViewModel.goods.
 */
package com.bratavel.project.altai.ui.purchase.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.GoodDetailActivity
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.grid
import com.project.common.ext.setHeader
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GoodsFragment : MyBaseFragment<PurchaseGroupModel>() {

    companion object{
        /**
         * Both arguments have defaults, so a caller gets category "" and type 0 unless it passes
         * values; type 1 turns on the check icons and selection posting.
         */
        fun newInstance(id:String="",type:Int=0) : GoodsFragment{
            val args = Bundle()
            args.putString("id",id)
            args.putInt("type",type)
            val fragment = GoodsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read once on first use; every load calls category!!, so a fragment built without an
     * arguments bundle throws on its first request.
     */
    private val category by lazy {
        arguments?.getString("id")
    }

    /**
     * Nullable because arguments may be null; Bundle.getInt gives 0 for a missing key, so only an
     * explicit 1 enables selection.
     */
    private val mType by lazy { arguments?.getInt("type") }
    private var mTabTitle= arrayListOf<String>()
    /**
     * Stays empty until eventViewModel.string emits, and is sent as the third argument of every
     * request, including refresh and load-more.
     */
    private var sort = ""
    private val mAdapter: BaseQuickAdapter<Goodbean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<Goodbean, BaseViewHolder>(R.layout.item_goods_layout) {
            override fun convert(holder: BaseViewHolder, item: Goodbean) {
                // The image path is goods_img appended to a fixed base address, so goods_img must
                // be a relative path.
                GlideUtil.loadImage(
                    "http://images.example/" + item.goods_img,
                    holder.getView(R.id.itme_goods_ivGoodsImg))
                // Inside this apply, this is the title TextView, and the other fields are looked
                // up through the holder.
                holder.getView<TextView>(R.id.item_good_tvwTitle).apply {
                    holder.getView<TextView>(R.id.item_good_tvPrice).text =
                        item.price
                    holder.getView<TextView>(R.id.item_good_tvOldPrice).text =
                        String.format(getString(R.string.txt_pt_rmb), item.original_price)
                    // Assigning flags replaces all paint flags, so anti-aliasing is set again
                    // together with the strike-through.
                    holder.getView<AppCompatTextView>(R.id.item_good_tvOldPrice).paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    holder.getView<TextView>(R.id.item_good_tvwSaledNum).text =
                        String.format(getString(R.string.txt_pt_xljs), item.sales_volume)
                    holder.getView<TextView>(R.id.item_good_tvwnopzdes).text =
                        "${item.rebate_score}积分"
                    // The leading space is covered by the limited-purchase tag image
                    val spannableString = SpannableString(" " + item.goods_name)
                    // Only when restrictions is 1 is the first character swapped for the tag
                    // image; otherwise the leading space stays as plain text.
                    if (item.restrictions == 1) {
                        val drawable = this@GoodsFragment.resources.getDrawable(R.mipmap.tag_vie_buy)
                        // ImageSpan draws the drawable within its bounds, so without setBounds the
                        // tag would have zero size.
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        spannableString.setSpan(
                            ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                            0,
                            1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    this.text = spannableString
                }
                val mLayoutIsXg = holder.getView<LinearLayout>(R.id.item_goods_layoutIsXg)
                // When rush_buy is 1, the limited badge shows the inventory count, for example a
                // stock of 5 gives a two-line badge ending in 5件.
                if (item.rush_buy == 1) {
                    mLayoutIsXg.visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.item_goods_tvXgNum).text = "限量\n${item.inventory}件"
                } else {
                    mLayoutIsXg.visibility = View.GONE
                }
                // This check runs after the rush_buy branch and overrides it: with rush_buy 1 and
                // inventory 0 the badge is hidden again and item_goods_imgIsQg is shown instead.
                if (item.inventory==0) {
                    mLayoutIsXg.visibility=View.GONE
                    holder.getView<AppCompatImageView>(R.id.item_goods_imgIsQg).visibility = View.VISIBLE
                } else {
                    holder.getView<AppCompatImageView>(R.id.item_goods_imgIsQg).visibility = View.GONE
                }
                holder.getView<ImageView>(R.id.item_goods_imgCheck).apply {
                    // The check icon appears only when type is 1; in other types it is hidden and
                    // gets no click handler.
                    if (mType!=null&&mType==1){
                        visibility=View.VISIBLE
                        if (item.isCheck) setImageResource(R.mipmap.more_select_selct_icon) else setImageResource(
                            R.mipmap.more_select_round_normal_icon)
                        setOnClickListener {
                            item.isCheck = !item.isCheck
                            // Rebinds every row so the toggled icon redraws; unchecking posts
                            // nothing, so eventViewModel.goods only receives newly checked items.
                            notifyDataSetChanged()
                            if (item.isCheck) {
                                eventViewModel.goods.value=item
                            }
                        }
                    }else{
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first load uses the sort held at that moment, which is empty unless a sort event
        // arrived earlier.
        mViewModel.getGoodsListBean("",category!!,sort)
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data[position] as Goodbean).apply {
                // A row tap also toggles isCheck before opening the detail page, so selection
                // state changes even in non-selection mode; in selection mode a newly checked
                // item is posted to eventViewModel.goods, as a tap on its icon posts it.
                isCheck=!isCheck
                mAdapter.notifyDataSetChanged()
                if (mType == 1 && isCheck) eventViewModel.goods.value = this
                GoodDetailActivity.start(goods_sn)
            }
        }
    }

    override fun initRequestSuccess() {
        eventViewModel.string.observe(this) {
            sort=it
            // Setting page to 1 before the request makes the goods observer replace the list
            // instead of appending to it.
            mViewModel.page=1
            mViewModel.getGoodsListBean("",category!!,sort)
        }
        mViewModel.apply {
            goods.observe(this@GoodsFragment) {
                // The decision uses the model's page when the result arrives: page 1 calls
                // setList, so a refresh clears old rows, while any other page calls addData.
                if (page == 1) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
                // An empty result ends load-more with no more data; a non-empty one resets that
                // state so further pages can load.
                if (it.isNotEmpty())
                    requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(
                        false)
                else
                    requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()

            }
        }
    }

    private fun initRecyclerView() {
        // Runs from initView, and uses view?. so nothing is set up if the fragment's view is not
        // there yet.
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            grid(2)
            divider {
                // Spacing of 10 dp is also drawn at the outer edges, since startVisible and
                // includeVisible are on.
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.GRID
            }
            adapter = mAdapter
        }

    }

    private fun initSmartRefreshLayout(){
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).apply {
            setHeader()
        }.enableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            // Refresh resets page to 1, but load-more sends the request without changing page, so
            // moving to the next page is left to PurchaseGroupModel.
            mViewModel.page=1
            mViewModel.getGoodsListBean("",category!!,sort)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            mViewModel.getGoodsListBean("",category!!,sort)
        }
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // Also stops the SmartRefreshLayout animations, in addition to what the base class does.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }

    /**
     * The layout must contain mRecyclerView and mSmartRefreshLayout, since the view lookups here
     * throw or do nothing if either is missing.
     */
    override fun getLayoutId() = R.layout.f_goods_list_refresh_layout

}
