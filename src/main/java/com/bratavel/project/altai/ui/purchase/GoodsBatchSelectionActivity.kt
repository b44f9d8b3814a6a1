/*
 * Lets the user pick goods from a tab bar paired with a ViewPager2 of GoodsFragment pages.
 * initViewData sends the square request and shows seven fixed tabs, and when that request's
 * success LiveData emits, its observer replaces them with a single tab. Goods posted on the shared
 * eventViewModel are kept in mGoods, one entry per id, and the go button is enabled while that
 * list has entries. Back and home keys are consumed, and the close button finishes the screen.
 */
package com.bratavel.project.altai.ui.purchase

import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.ext.initTabLayout
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.fragment.GoodsFragment
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.google.android.material.tabs.TabLayout
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import kotlinx.android.synthetic.main.a_goods_selection_layout.*

import java.util.ArrayList

/**
 * 选购商品
 */
class GoodsBatchSelectionActivity : MyBaseActivity<PurchaseGroupModel>() {
    /**
     * Launches with no extras, so the screen reads nothing from its intent.
     */
    companion object {
        fun start() {
            toStartActivity(GoodsBatchSelectionActivity::class.java)
        }
    }

    /**
     * mTabTitle and mFragmentList are kept index-aligned: title i labels fragment i, and both are
     * passed together to initTabLayout.
     */
    private  var mTabTitle: ArrayList<String> = arrayListOf()
    private val mFragmentList: ArrayList<Fragment> = arrayListOf()
    /**
     * Goods collected from eventViewModel, holding at most one entry per id, in the order each id
     * was first seen.
     */
    private  val mGoods: ArrayList<Goodbean> = arrayListOf()
    private val mAdapter by lazy {
        object : BaseQuickAdapter<Goodbean, BaseViewHolder>(R.layout.item_hot_good_layout) {
            override fun convert(holder: BaseViewHolder, item: Goodbean) {
                // strike-through for the old price
                holder.getView<AppCompatTextView>(R.id.item_hot_good_tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
       initRecyclerView()
        // The request is sent before the tabs are built, and the tabs below stay on screen until
        // its success observer rebuilds them.
        mViewModel.getSquareBean()

        mTabTitle.clear()
        mTabTitle.add("全部")
        mTabTitle.add("全部1")
        mTabTitle.add("全部2")
        mTabTitle.add("全部3")
        mTabTitle.add("全部4")
        mTabTitle.add("全部5")
        mTabTitle.add("全部6")
        // Seven fragments for seven titles keep the two lists the same length.
        mFragmentList.add(GoodsFragment.newInstance("1",1))
        mFragmentList.add(GoodsFragment.newInstance("1",1))
        mFragmentList.add(GoodsFragment.newInstance("1",1))
        mFragmentList.add(GoodsFragment.newInstance("1",1))
        mFragmentList.add(GoodsFragment.newInstance("1",1))
        mFragmentList.add(GoodsFragment.newInstance("1",1))
        mFragmentList.add(GoodsFragment.newInstance("1",1))
        initTabLayout(
            this,
            a_goods_mTabLayout,
            a_goods_mViewpager2,
            mFragmentList,
            mTabTitle,
            R.color.c_333333
        )

    }

    /**
     * Both observers take this activity as lifecycle owner, so they get updates only while it is
     * active and are removed when it is destroyed; if sSquareBeanSuccess is null, no square
     * observer is registered.
     */
    override fun initRequestSuccess() {

        // When square data arrives, the tabs are rebuilt on this screen's views as a single
        // "全部" tab, whose one fragment lists every good (no category) in selection mode.
        mViewModel.sSquareBeanSuccess?.observe(this){
            mTabTitle.clear()
            mTabTitle.add("全部")
            mFragmentList.clear()
            mFragmentList.add(GoodsFragment.newInstance("",1))
            initTabLayout(
                this,
                a_goods_mTabLayout,
                a_goods_mViewpager2,
                mFragmentList,
                mTabTitle,
                R.color.c_333333
            )
        }

        // A good with an id not yet held is appended; a later post of a held id replaces that
        // entry.
        eventViewModel.goods.observe(this,{
            // Example: posts with ids 5, 7, then 5 again leave two entries, [5, 7], with the later
            // 5 in slot 0.
            if (mGoods.none { g -> g.id == it.id }){
                mGoods.add(it)
            }else{
                for (i in 0..mGoods.size-1){
                    if (mGoods.get(i).id==it.id){
                        mGoods.set(i,it)
                        break
                    }
                }
            }
            // The enabled flag and the background drawable are set together, so the button's look
            // always matches whether any good is held.
            if (mGoods.isEmpty()){
                a_goods_s_tvGo.isEnabled=false
                a_goods_s_tvGo.setBackgroundResource(R.drawable.shape_bg_f3f3f3_r27)
            }else{
                a_goods_s_tvGo.isEnabled=true
                a_goods_s_tvGo.setBackgroundResource(R.drawable.shape_bg_ffc825ff_r27)
            }
        })

    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(a_goods_sele_tvClose){
            // The when dispatches on the clicked view, and only the close view has an action.
            when(it){
                a_goods_sele_tvClose->{
                    this@GoodsBatchSelectionActivity.finish()
                }
                else->{
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // back and home keys are swallowed
        return if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)){
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
    override fun getLayoutId(): Int = R.layout.a_goods_selection_layout

    override fun isFitsSystemWindows(): Boolean= false

    override fun isShowTitleBar(): Boolean = false

    private  fun initRecyclerView(){
    }
}
