/*
 * Runs a three-step area picker over one list that swaps between cached province, city and
 * district lists. An item tap writes its id and name onto the shared AreaBean in info, updates the
 * tab titles and asks the view model for that area's children. The areaBeanS observer files each
 * reply under replyType and redraws the level in typeItem. A tap at district level passes the
 * filled bean to the listener and closes the dialog, so setListener has to run before that tap.
 */
package com.bratavel.project.altai.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.purchase.bean.AreaBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.base.BaseDialogFragment
import com.project.common.base.baseDiaog.BaseDialogViewHolder
import com.project.common.ext.divider
import com.project.common.ext.getDp
import com.project.common.ext.vertical

/**
 * Three-level province, city and district picker. Each pick requests the children of the chosen
 * area, and the reply fills the list of the level it was asked for.
 */
class AreaDialogA : BaseDialogFragment<UserModel>(
) {
    override fun getLayoutId(): Int = setUpLayoutId()

    companion object {
        private const val TYPE_PROVINCE = 0
        private const val TYPE_CITY = 1
        private const val TYPE_DISTRICT = 2

        // Arguments are an empty Bundle. The listener is attached afterwards with setListener,
        // which returns this so calls can be chained.
        fun newInstance(): AreaDialogA {
            val args = Bundle()
            val fragment = AreaDialogA()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists, so the enter and exit animation style can be set on
        // it.
        dialog!!.window!!.setWindowAnimations(R.style.take_photo_anim)
    }

    /**
     * 回调
     */
    var listener: AddressSelecterListener? = null
    /**
     * Holds the chosen province item itself, not a copy, so the city and district fields written
     * later also appear on that entry in mAddressProvince.
     */
    var info: AreaBean? = null
    var mAddressProvince: ArrayList<AreaBean> = ArrayList()
    var cityText: ArrayList<AreaBean> = ArrayList()
    var districtText: ArrayList<AreaBean> = ArrayList()
    var areaP: List<AreaBean>? = null
    var areaC: List<AreaBean>? = null
    var areaD: List<AreaBean>? = null
    private val mTitleList = ArrayList<TextView>()
    /**
     * Decides what an item click means and which level's list is shown. It changes before a
     * request is sent, and replyType takes it then.
     */
    var typeItem = TYPE_PROVINCE
    /** The level whose list the next area reply fills: typeItem as it was when that request was sent. */
    private var replyType = TYPE_PROVINCE
    /**
     * One adapter serves all three levels; switchPageView replaces its data with setList instead
     * of creating another adapter.
     */
    private val mAdapter by lazy {
        object :
            BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_address_text, data = null) {
            override fun convert(holder: BaseViewHolder, item: AreaBean) {
                holder.setText(R.id.tv_area, item.name)
            }
        }
    }
    var mCAdapter: AreaAdapter? = null
    var mPAdapter: AreaAdapter? = null
    var mDAdapter: AreaAdapter? = null
    var mTAdapter: AreaAdapter? = null
    fun convertView(
        holder: BaseDialogViewHolder,
        dialogFragment: com.project.common.base.baseDiaog.BaseDialogFragment
    ) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTitleList.add(requireView().findViewById(R.id.tv_province))
        mTitleList.add(requireView().findViewById(R.id.tv_city))
        mTitleList.add(requireView().findViewById(R.id.tv_district))
        mTitleList.forEachIndexed { index, view ->
            view.setOnClickListener {
                // going back to a level also makes the next item click apply to that level
                typeItem = index
                // Clearing the title lets setTabText put the placeholder back on this tab, and it
                // hides and clears the tabs after it.
                mTitleList[index].setText("")
                switchPageView(index)
            }
        }
        val mRecyclerView: RecyclerView = view.findViewById(R.id.RView_AddRess)
        initRecyclerView(mRecyclerView)
        // Asks for the top level with id 0. replyType is still TYPE_PROVINCE here, so the reply
        // becomes the province list.
        mViewModel.USER_GETAREA(0)
    }

    override fun initRequestSuccess() {
        mViewModel.areaBeanS.observe(viewLifecycleOwner, Observer {
            // The reply is filed by the level it was requested for, so a tab tapped meanwhile
            // loses no list; the level now current is shown.
            if (replyType == TYPE_PROVINCE) {
                mAddressProvince = it as ArrayList<AreaBean>
            } else if (replyType == TYPE_CITY) {
                cityText = it as ArrayList<AreaBean>
            } else if (replyType == TYPE_DISTRICT) {
                districtText = it as ArrayList<AreaBean>
            }
            // For example, a province tap sets both typeItem and replyType to TYPE_CITY, so the
            // reply becomes cityText and the city list is shown.
            switchPageView(typeItem)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onBindViewClickListener() {

    }

    private fun initRecyclerView(mRecyclerView: RecyclerView?) {
        mRecyclerView?.apply {
            vertical()
            divider {
                setDivider(1.getDp())
                setStartVisible(true)
                setIncludeVisible(true)
            }
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as AreaBean
            // Each pick moves typeItem one level deeper before the request is sent, so the next
            // tap is read as the next level.
            when (typeItem) {
                TYPE_PROVINCE -> {
                    typeItem = TYPE_CITY
                    info = data
                    // Writes the item's own id and name into the province fields of the same
                    // object.
                    info!!.p_id = data.id
                    info!!.p_name = data.name
                    setTitleText(TYPE_PROVINCE, data.name)
                    // Must be set before the request, or the observer would file the reply under
                    // the previous level.
                    replyType = typeItem
                    mViewModel.USER_GETAREA(data.id)
                }
                TYPE_CITY -> {
                    typeItem = TYPE_DISTRICT
                    // info was set by the province pick.
                    info!!.c_id = data.id
                    info!!.c_name = data.name
                    setTitleText(TYPE_CITY, data.name)
                    replyType = typeItem
                    mViewModel.USER_GETAREA(data.id)
                }
                TYPE_DISTRICT -> {
                    info!!.d_id = data.id
                    info!!.d_name = data.name
                    // The name is set directly because the dialog closes next, so no tab redraw
                    // follows.
                    mTitleList[TYPE_DISTRICT].text = data.name
                    // With no listener the choice is dropped, but the dialog still closes.
                    listener?.selecterAddress(info!!)
                    dismiss()
                }
            }
        }
    }

    /**
     * Called once, with the bean holding province, city and district ids and names.
     */
    interface AddressSelecterListener {
        fun selecterAddress(areaBean: AreaBean)
    }


    /**
     * 监听回调
     *
     * @param listener
     */
    fun setListener(listener: AddressSelecterListener): AreaDialogA {
        this.listener = listener
        return this
    }

    /**
     * Clears the titles after index and deselects every tab, then names and selects only the one
     * at index; for example, index 0 empties the city and district titles.
     */
    private fun setTitleText(index: Int, name: String?) {
        mTitleList.forEachIndexed { i, view ->
            if (i > index) {
                view.text = ""
            }
            view.isSelected = false
        }
        mTitleList[index].text = name
        mTitleList[index].isSelected = true
    }

    /**
     * An index outside 0 to 2 matches no branch and leaves the list and tabs unchanged.
     */
    private fun switchPageView(index: Int) {
        when (index) {
            TYPE_PROVINCE -> {
                mAdapter.setList(mAddressProvince)
                setTabText(index)
            }
            TYPE_CITY -> {
                mAdapter.setList(cityText)
                setTabText(index)
            }
            TYPE_DISTRICT -> {
                mAdapter.setList(districtText)
                setTabText(index)
            }
        }
    }

    /**
     * For i = 1 the province tab stays visible in bold on white, the city tab is highlighted, and
     * the district tab is hidden and emptied.
     */
    private fun setTabText(i: Int) {
        mTitleList.forEachIndexed { index, textView ->
            when {
                index > i -> {
                    mTitleList[index].isSelected = false
                    mTitleList[index].setBackgroundResource(R.color.white)
                    // Later tabs are reset to bold, and the current tab is set to non-bold, so the
                    // active level looks different from the others.
                    textView.paint.isFakeBoldText = true
                    textView.visibility = View.GONE
                    textView.text = ""
                }
                index == i -> {
                    // The placeholder only fills an empty title, so a name already chosen for this
                    // level stays.
                    if (mTitleList[index].text.isEmpty()) {
                        mTitleList[index].text = "请选择"
                    }
                    mTitleList[index].isSelected = true
                    mTitleList[index].visibility = View.VISIBLE
                    mTitleList[index].paint.isFakeBoldText = false
                    mTitleList[index].setBackgroundResource(R.drawable.shape_bg_purple_radius_20dp_3_1)
                }
                else -> {
                    mTitleList[index].isSelected = false
                    mTitleList[index].visibility = View.VISIBLE
                    mTitleList[index].paint.isFakeBoldText = true
                    mTitleList[index].setBackgroundResource(R.color.white)
                }
            }
        }
    }

    /**
     * Supplies the layout resource that getLayoutId returns.
     */
    fun setUpLayoutId() = R.layout.dialog_address_a
}
