/*
 * Shows a bottom dialog for one goods item, where the user picks a spec value in each spec row and
 * a quantity, then adds the item to the cart or goes to order confirmation. The item arrives as a
 * serialized GoodDetailInfo argument. onViewCreated fills in the image and prices and builds the
 * spec rows. Each selection stores the chosen value for its row, and once every row has one, the
 * joined value ids are matched against the goods_spec entries to set goodsPriceBean, price,
 * picture and stock. The quantity buttons, cart button and buy button all read that matched spec,
 * so cart and buy only proceed after a match.
 */
package com.bratavel.project.altai.dialogFragment

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.ConfirmOrderActivity
import com.bratavel.project.altai.ui.purchase.bean.GoodDetailInfo
import com.bratavel.project.altai.ui.purchase.bean.GoodsSpec
import com.bratavel.project.altai.ui.purchase.bean.SpecRelation
import com.bratavel.project.altai.ui.purchase.bean.SpecValue
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.bratavel.project.altai.utill.GsonUtils
import com.bratavel.project.altai.utill.Lists
import com.project.common.base.BaseApplication
import com.project.common.base.baseDiaog.BaseDialogFragment
import com.project.common.base.baseDiaog.BaseDialogModelFragment
import com.project.common.base.baseDiaog.BaseDialogViewHolder
import com.project.common.ext.dp
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.utlis.ToastU
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.dialog_guige_layout.*

import java.math.BigDecimal
import java.util.function.Consumer

/**
 *  商品规格选择弹框
 */
class GoodsGuigeDialog : BaseDialogModelFragment<PurchaseGroupModel>() {
    override fun setUpLayoutId(): Int {
        return R.layout.dialog_guige_layout
    }


    /**
     * Upper limit for the quantity, recomputed on each add press: the matched spec's stock when
     * the goods has spec rows, otherwise the item's inventory.
     */
    var maxNUm = 0

    /**
     * Reassigned once per spec row in initTagFloyout, so after setup it holds only the last row's
     * adapter.
     */
    var tagAdapter: TagAdapter<SpecValue>? = null

    /**
     * The price times the quantity last shown in the total view; it stays null until a quantity
     * button changes the count or a spec combination matches.
     */
    var totalPrice:BigDecimal ?=null
    /**规格行索引 -> 已选规格值*/
    var map = hashMapOf<Int, SpecValue>()
    /**已选规格值id*/
    private val integerList = arrayListOf<Int>()
    /**key 必须同SpecRelation [spec_value] 排序对应**/
    var key = ""
    /**
     * Every priced combination of the item, looked up by comparing its spec_ids with key.
     */
    private var spec_goods_price: List<GoodsSpec>? = null
    /**
     * Spec rows of the item; when it is non-empty, the add button takes its limit from the matched
     * spec's stock instead of the item's inventory.
     */
    private var filter_spec: List<SpecRelation>? =null

    /**
     * The combination matching the current selection in every row. It is reset to null on each
     * full selection before the search, and the cart and buy buttons refuse to continue while it
     * is null.
     */
    private var goodsPriceBean: GoodsSpec? = null

    /**
     * Read on first access from the "bean" argument that newInstance stores.
     */
    private val detailbean: GoodDetailInfo by lazy {
         arguments?.getSerializable("bean") as GoodDetailInfo
    }


    companion object {

        /**
         * Shows the dialog at the bottom with half dimming and its animation, and it does not
         * close on an outside touch.
         */
        fun newInstance(goodsDetailbean: GoodDetailInfo): GoodsGuigeDialog {
            val bundle = Bundle()
            bundle.putSerializable("bean", goodsDetailbean)
            val fragment = GoodsGuigeDialog()
            fragment.arguments = bundle
            fragment.apply {
                setShowBottom(true)
                setDimAmout(0.5f)
                setBottomAnimStylent()
                setOutCancel(false)
            }
            return fragment
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun convertView(holder: BaseDialogViewHolder, dialogFragment: BaseDialogFragment) {

    }


    override fun initRequestSuccess() {

    }

    /**
     * Quantity shared by the buttons and the spec matching; it starts at 1 and the plus and minus
     * handlers re-read it from the displayed number first.
     */
    var num = 1
    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            dialog_guige_imvClose,
            dialog_guige_layoutAddCart,
            dialog_guige_layoutBuy,
            dialog_guige_btnMinus,
            dialog_guige_btnAdd
        ) {
            // One listener serves all five views and branches on which view was clicked.
            if (it == dialog_guige_imvClose) {
                dismiss()
            } else if (it == dialog_guige_btnMinus) {
                num = dialog_guige_imvNum.text.toString().toInt()
                // The count never drops below 1, so pressing minus at 1 only shows the toast.
                if (num > 1) {
                    num -= 1
                    if(goodsPriceBean!=null){
                        // Total is unit price times count, e.g. 12.5 at a count of 3 gives 37.5;
                        // the item's own price is used when no spec has matched.
                        totalPrice =  goodsPriceBean!!.price.toBigDecimal().multiply(num.toBigDecimal())
                    }else{
                        //未选择规格
                        totalPrice = detailbean.price.toBigDecimal().multiply(num.toBigDecimal())
                    }
                    dialog_guige_imvNum.text = "$num"
                    dialog_guize_tvTotalMoney.text = "$totalPrice"
                    dialog_guize_tvTotalNum.text = "(共$num"+"件"+")"
                } else {
                    ToastU.show("购买量不能为0")

                }
            } else if (it == dialog_guige_btnAdd) {
                num = dialog_guige_imvNum.text.toString().toInt()
                if(Lists.isNotEmpty(filter_spec)){
                    //商品有规格
                    if(goodsPriceBean!=null){
                        maxNUm = goodsPriceBean!!.stock
                    }else{
                        // With spec rows but no full match there is no stock to check against, so
                        // the press is refused.
                        ToastU.show("规格异常！")
                        return@setOnClickNoRepeat
                    }

                }else{
                    maxNUm = detailbean.inventory
                }
                // Increments only while below the limit, e.g. stock 3: 2 becomes 3, and a further
                // press at 3 shows the limit toast.
                if (num < maxNUm) {
                    num += 1
                    totalPrice = if (Lists.isNotEmpty(filter_spec)){
                        //商品有规格
                        goodsPriceBean!!.price.toBigDecimal().multiply(num.toBigDecimal())
                    }else{
                        //商品无规格
                        detailbean.price.toBigDecimal().multiply(num.toBigDecimal())
                    }

                    dialog_guige_imvNum.text = "$num"
                    dialog_guize_tvTotalMoney.text = "$totalPrice"
                    dialog_guize_tvTotalNum.text = "(共$num"+"件"+")"
                } else {
                    ToastU.show("已达到上限")
                }

            } else if (it == dialog_guige_layoutAddCart) {
                if (goodsPriceBean == null) {
                    "请选择商品规格".show()
                } else {
                    // The count is written onto the matched spec itself before that spec is
                    // published through eventViewModel.goodsSpec.
                    goodsPriceBean!!.chooseCheckNum = num.toString()
                    eventViewModel.goodsSpec.value = goodsPriceBean
                    // The success toast comes from the state observer registered in initView, not
                    // from this call.
                    mViewModel.getAddCart(detailbean.goods_sn!!, num.toString(), goodsPriceBean!!.spec_ids)
                }
            } else if (it == dialog_guige_layoutBuy) {
                if (goodsPriceBean != null) {
                    goodsPriceBean!!.chooseCheckNum = num.toString()
                    eventViewModel.goodsSpec.value = goodsPriceBean
                    // This local map shadows the field map of row selections.
                    val map = HashMap<String, Any?>()
                    map["goods_sn"] = detailbean.goods_sn
                    map["num"] = num.toString()
                    map["spec_id"] = goodsPriceBean!!.spec_ids
                    val arrayList = ArrayList<Any?>()
                    arrayList.add(map)
                    // Passes a JSON list holding one object with goods_sn, num and spec_id to the
                    // confirm order screen.
                    val json: String = GsonUtils.toJson(arrayList)
                    ConfirmOrderActivity.start(json)
                }else{
                    "请选择商品规格".show()
                }

            }
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //不可取消
        isCancelable = false
        // Prices are set as HTML so that each can take its own font colour.
        if (detailbean != null){
                // The image URL is a fixed host prefix followed by the item's goods_img path.
                GlideUtil.loadImage(BaseApplication.getInstance(), "http://images.shop.example/"+detailbean.goods_img,dialog_guige_imvHead,1)

                var price = "<font color=\"#FFFF4650\">" + ("￥" + detailbean.price + "</font>")
                dialog_guige_tvPrice.text = Html.fromHtml(price)
                var oriprice = "<font color=\"#FF999999\">" + detailbean.original_price + "</font>"
                dialog_guige_tvOlePrice.text = Html.fromHtml(oriprice)
                filter_spec = detailbean.spec_relation
                spec_goods_price = detailbean.goods_spec
                if (Lists.isNotEmpty(filter_spec)){
                    dialog_guige_layoutAdd.visibility = View.VISIBLE
                    dialog_guige_tvDes.visibility = View.VISIBLE
                    // The spec area gets a fixed height of 250dp only when spec rows exist.
                    dialog_guige_scrollView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,250.dp)
                    initTagFloyout()
                }else{
                    dialog_guige_layoutAdd.visibility = View.GONE
                    dialog_guige_tvDes.visibility = View.GONE
                }


        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Shows the "added" toast each time the view model's state emits.
        mViewModel.state.observe(this){
            "加入成功".show()
        }
    }


    /**
     * Adds one title and tag row per spec relation, and each row allows at most one selected
     * value.
     */
    private fun initTagFloyout(){
        dialog_guige_layoutAdd.removeAllViews()
        // The row index is also the key under which that row's choice is kept in map.
        for (index in 0..filter_spec!!.size-1) {
            val filterBean = filter_spec!![index]
            val view =
                LayoutInflater.from(context).inflate(R.layout.layout_tagflow_layout, null, false)
            val tabLayout = view.findViewById<TagFlowLayout>(R.id.layout_tagFlow_tablayout)
            val title = view.findViewById<TextView>(R.id.layout_tagFlow_tvTitle)
            dialog_guige_layoutAdd.addView(view)
            title.text = filterBean.spec_name
            val specValue = filterBean.spec_value
            tagAdapter = object : TagAdapter<SpecValue>(specValue) {
                override fun getView(parent: FlowLayout, position: Int, item: SpecValue): View {
                    val tvTag = LayoutInflater.from(context)
                        .inflate(R.layout.layout_comment_add_p, tabLayout, false)
                    val tvName = tvTag.findViewById<TextView>(R.id.layout_comment_tvName)
                    tvName.setText(item.title)
                    return tvTag
                }

                override fun onSelected(position: Int, view: View) {
                    super.onSelected(position, view)
                     (view as TextView).setBackgroundResource(R.drawable.shape_dialog_tv_tag_c)
                    val specValue = specValue[position]
                    specValue.isCheck = true
                    // Replaces this row's earlier choice; entries are never removed, so map.size
                    // equals the row count once each row has had a selection.
                    map[index] = specValue
                    integerList.clear()
                    key = ""
                    // Orders choices by row index so that key and the "selected" text follow row
                    // order.
                    map = sortByKey(map)

                    var selectstr = "已选："
                    for (v in map.values) {
                        selectstr += (" " + v.title)
                        integerList.add(v.id)
                    }
                    // Only a complete selection is matched, e.g. rows choosing ids 12 and 7 give
                    // key "12-7", which must equal a spec's spec_ids.
                    if(map.size == filter_spec!!.size){
                        for (i in integerList) {
                            key += "$i-"
                        }
                        if (key.length > 0) key = key.substring(0,key.length-1) //规格id
                        // A combination without a spec entry leaves no spec chosen, so the cart
                        // and the order never take the previously matched one.
                        goodsPriceBean = null
                        //规格符合，获取价格详情
                        for (spec in spec_goods_price!!) {
                            if (TextUtils.equals(spec.spec_ids, key)) { //远端spec_ids
                                val price = "<font color=\"#FFFF4650\">" + ("￥" + spec.price + "</font>")
                                dialog_guige_tvPrice.text = Html.fromHtml(price)
                                val oriprice = "<font color=\"#FF999999\">" + spec.original_price + "</font>"
                                dialog_guige_tvOlePrice.text = Html.fromHtml(oriprice)
                                if(!TextUtils.isEmpty(spec.picture)){
                                    GlideUtil.loadImage(BaseApplication.getInstance(),"http://images.shop.example/" + spec.picture,dialog_guige_imvHead,5)
                                }
                                goodsPriceBean = spec
                                // The quantity chosen so far stays within this spec's stock and
                                // the total is priced at this spec.
                                if (num > spec.stock) num = maxOf(spec.stock, 1)
                                // Clamping example: a count of 5 against stock 3 becomes 3, and
                                // stock 0 gives 1; the total then uses this spec's price.
                                totalPrice = spec.price.toBigDecimal().multiply(num.toBigDecimal())
                                dialog_guige_imvNum.text = "$num"
                                dialog_guize_tvTotalMoney.text = "$totalPrice"
                                dialog_guize_tvTotalNum.text = "(共$num"+"件"+")"
                                break
                            }

                        }
                   }
                    // The selected names are shown after every selection, even before all rows are
                    // chosen.
                    dialog_guige_tvDes.setText(selectstr)
                }

                // Only the value's check flag is cleared; its row's entry in map stays until
                // another value in the row replaces it.
                override fun unSelected(position: Int, view: View) {
                    super.unSelected(position, view)
                    (view as TextView).setBackgroundResource(R.drawable.shape_dialog_tv_tag_n)
                    val specValue = specValue[position]
                    specValue.isCheck = false
                }
            }
            tabLayout.adapter = tagAdapter
            // Makes the row single-choice, so choosing another value moves the selection within
            // the row.
            tabLayout.setMaxSelectCount(1)
            // Marks the first value of the row as preselected.
            tagAdapter!!.setSelectedList(0)

        }


    }

    /**
     * Copies the entries into a LinkedHashMap in ascending key order, e.g. keys 2, 0, 1 iterate as
     * 0, 1, 2.
     */
    fun sortByKey(map: HashMap<Int,SpecValue>): HashMap<Int, SpecValue> {
        val sorted: HashMap<Int, SpecValue> = LinkedHashMap<Int, SpecValue>(map.size)
         // java.util.stream needs Android API level 24 or higher.
         map.entries.stream().sorted(java.util.Map.Entry.comparingByKey<Int, SpecValue>())
            .forEachOrdered(Consumer { x: Map.Entry<Int, SpecValue> ->
                sorted[x.key] = x.value
            })
        return sorted
    }

}
