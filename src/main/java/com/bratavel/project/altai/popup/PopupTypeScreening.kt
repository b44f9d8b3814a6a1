/*
 * Shows a popup list of PirChart categories and reports which one the user taps. setData fills the
 * adapter and puts a "全部" entry with id 0, already selected, at the top. A tap clears every flag,
 * selects the tapped row, redraws the list, closes the popup and passes the row's id and name to
 * the listener. The adapter is only created in onViewCreated, so setData must come after the
 * content view exists.
 */
package com.bratavel.project.altai.popup

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.financialReport.PirChart
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.getColorExt
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import razerdp.basepopup.BasePopupWindow

class PopupTypeScreening : BasePopupWindow {

    val listener: TypeScreeningListener?

     val activity : Activity
     /**
      * Holds a color resource id, not a color value, because getColorExt resolves it each time a
      * row binds.
      */
     private var selectedColor: Int = R.color.text_color_FA732A //被选中的 颜色
     private var unSelectedColor: Int = R.color.text_color_0B131B //未选中的 颜色
    lateinit var mAdapter : TypeSelecterAdapter

    constructor(activity: Activity,listener: TypeScreeningListener?=null) : super(activity) {
        this.activity = activity
        this.listener = listener
        onContentView()
    }

    private fun onContentView() {
        setContentView(R.layout.popup_type_screening)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initViewData()
    }


    private fun initViewData() {
        mAdapter   = TypeSelecterAdapter()
        contentView.findViewById<RecyclerView>(R.id.rvTypeSelecter)?.apply {
            vertical()
            divider {
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }

        // Clearing every flag before setting one leaves exactly one row selected; tapping position
        // 2 leaves only item 2 true.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.data.forEach { typeSelecter ->
                typeSelecter.isSelect = false
            }
            mAdapter.data[position].isSelect = true
            mAdapter.notifyDataSetChanged()
            dismiss()
            listener?.apply {
                selectedType(mAdapter.data[position].id,mAdapter.data[position].name)
            }
        }

    }

    /**
     * Only stores the ids; rows already drawn keep their old colors until the adapter rebinds
     * them.
     */
    fun setSelectedColor(selectedColor:Int, unSelectedColor:Int) {
       this.selectedColor = selectedColor
       this.unSelectedColor = unSelectedColor
    }

    fun setData(data:List<PirChart>){
       mAdapter.setList(data)
        // Inserted after setList, so it lands at position 0 and every loaded item moves down one
        // place; calling setData again replaces the list and keeps a single such entry.
        mAdapter.addData(0, PirChart(0,"全部",0f).apply { isSelect = true })
    }


    inner class TypeSelecterAdapter:BaseQuickAdapter<PirChart, BaseViewHolder>(R.layout.popup_item_text){
        override fun convert(holder: BaseViewHolder, item: PirChart){
            holder.setText(R.id.tvPopCategotyTitle,item.name)
            holder.setTextColor(R.id.tvPopCategotyTitle, getColorExt(if(item.isSelect) selectedColor else unSelectedColor))
        }
    }

}
