/*
 * Shows a dialog anchored to the bottom of the screen, using the layout given by setUpLayoutId,
 * for a goods detail passed in the fragment's arguments under "bean". newInstance applies the
 * display options, and the fields keep spec and selection state for the dialog's lifetime.
 */
package com.bratavel.project.altai.dialogFragment

import android.os.Bundle
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.purchase.bean.GoodDetailInfo
import com.bratavel.project.altai.ui.purchase.bean.GoodsSpec
import com.bratavel.project.altai.ui.purchase.bean.SpecRelation
import com.bratavel.project.altai.ui.purchase.bean.SpecValue
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.project.common.base.baseDiaog.BaseDialogFragment
import com.project.common.base.baseDiaog.BaseDialogModelFragment
import com.project.common.base.baseDiaog.BaseDialogViewHolder
import com.zhy.view.flowlayout.TagAdapter
import java.util.ArrayList
import java.util.HashMap

class NewGoodsGuigeDialogFragment() : BaseDialogModelFragment<PurchaseGroupModel>() {

    companion object {
        /**
         * Each new instance gets bottom placement, a half-strength dim behind it and the bottom
         * animation style; no arguments are attached here, so the caller must add the "bean"
         * entry.
         */
        fun newInstance(): NewGoodsGuigeDialogFragment {
            val fragment = NewGoodsGuigeDialogFragment()
            fragment.setShowBottom(true)
            fragment.setDimAmout(0.5f)
            fragment.setBottomAnimStylent()
            return fragment
        }

    }

    /**
     * Read on first access rather than at construction; a missing or null "bean" entry makes this
     * cast throw, because the type is non-null.
     */
    private val detailbean: GoodDetailInfo by lazy {
        arguments?.getSerializable("bean") as GoodDetailInfo
    }
    private var goodsPriceBean: GoodsSpec? = null
    private var spec_goods_price: List<GoodsSpec>? = null
    private var filter_spec: List<SpecRelation>? = null

    var tagAdapter: TagAdapter<SpecValue>? = null
    var map: HashMap<Int, SpecValue> = hashMapOf()
    private var integerList: ArrayList<Int> = arrayListOf()
    var key = ""

    override fun initRequestSuccess() {

    }

    override fun convertView(holder: BaseDialogViewHolder, dialogFragment: BaseDialogFragment) {
    }

    override fun setUpLayoutId(): Int {
        return R.layout.dialog_guige_layout
    }

    override fun onBindViewClickListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
