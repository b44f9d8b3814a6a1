/*
 * Shows the user's saved shipping addresses and lets them set a default, delete, open the editor,
 * or, when started with type 1, pick one to hand back. The list is fetched again on every resume,
 * so it catches up after the editor closes. Set-default and delete both record the action in type
 * and adressInfo before sending the request. The withState observer reads those fields to decide
 * what to do afterwards: both actions reload the list, and set-default also publishes the chosen
 * address to eventViewModel.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.ui.purchase.bean.AdressInfo
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.divider
import com.project.common.ext.getColorExt
import com.project.common.ext.getDp
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation

class AdressActivity : MyBaseActivity<UserModel>() {

    // 1: an item click picks the address and returns it
    val mType by lazy {
        intent.getIntExtra("type", 0)
    }

    companion object {
        /**
         * The default type 0 opens the screen for browsing. Passing 1 makes an item tap publish
         * that address and close the screen.
         */
        fun start(type: Int = 0) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(AdressActivity::class.java, bundle)
        }
    }

    private val mAdapter: AdressAdapter by lazy {
        AdressAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.a_adress_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "我的收货地址"
        initRecycleView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than only in initViewData means that returning from
        // AdressEditActivity shows a newly added address.
        mViewModel.USER_ADRESS()
    }

    // last action: 1 = delete, 2 = set as default
    var type = 0
    /**
     * This holds the address the last set-default targeted, so the withState observer can publish
     * it once the request succeeds.
     */
    var adressInfo: AdressInfo? = null
    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.a_adress_list)?.apply {
            vertical()
            divider {
                color = getColorExt(R.color.c_f5f5f5)
                setDivider(10.getDp())
                startVisible = true
                endVisible = false
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
        // The empty view has its own add entry (tv1), which is shown when setList receives no
        // items.
        val empty = LayoutInflater.from(mActivity)
            .inflate(R.layout.layout_empty_noadress, null)
        empty.findViewById<TextView>(R.id.tv1).setOnClickListener {
            AdressEditActivity.start()
        }
        mAdapter.setEmptyView(empty)
    }

    override fun initRequestSuccess() {
        mViewModel.adressInfo.observe(this, {
            mAdapter.setList(it)
            // The bottom add button is hidden while the list is empty, so only the empty view's
            // entry is offered. It reappears once at least one address exists.
            if (it == null || it.isEmpty()) {
                findViewById<TextView>(R.id.a_adress_edt_tvSave).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.a_adress_edt_tvSave).visibility = View.VISIBLE
            }
        })
        // This fires after a set-default or delete request. If type is still 0 because neither
        // action has run, the observer does nothing.
        mViewModel.withState.observe(this, {
            if (type == 1) {
                mViewModel.USER_ADRESS()
            }
            if (type == 2) {
                mViewModel.USER_ADRESS()
                eventViewModel.adressInfo.value = adressInfo
            }
        })
    }

    private class AdressAdapter :
        BaseQuickAdapter<AdressInfo, BaseViewHolder>(R.layout.item_adress_layout) {
        override fun convert(holder: BaseViewHolder, item: AdressInfo) {
            val tvPhone = holder.getView<TextView>(R.id.item_adress_tvPhone)
            val tvName = holder.getView<TextView>(R.id.item_adress_tvName)
            val tvAdress = holder.getView<TextView>(R.id.item_adress_tvAdress)
            val imvEdt = holder.getView<AppCompatImageView>(R.id.item_adress_imvEdt)
            val tvDel = holder.getView<TextView>(R.id.item_adress_tvDel)
            val cheboxIsPay = holder.getView<CheckBox>(R.id.item_adress_cheboxISPay)
            tvPhone.text = item.mobile
            tvName.text = item.name
            tvAdress.text = item.mergename
            // The default address's checkbox is checked and disabled, so the current default
            // cannot be set again. Every other row stays checked off and enabled.
            if (item.is_default == 1) {
                cheboxIsPay.isChecked = true
                cheboxIsPay.isEnabled = false
            } else {
                cheboxIsPay.isChecked = false
                cheboxIsPay.isEnabled = true
            }
        }
    }

    override fun onBindViewClickListener() {
        // Child clicks reach setOnItemChildClickListener only for the view ids registered here.
        mAdapter.addChildClickViewIds(
            R.id.item_adress_imvEdt,
            R.id.item_adress_tvDel,
            R.id.item_adress_cheboxISPay
        )
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as AdressInfo
            when (view.id) {
                R.id.item_adress_cheboxISPay -> {
                    // type and adressInfo must be set before the request is sent, because the
                    // withState observer reads them when the response arrives.
                    type = 2
                    adressInfo = data
                    mViewModel.USER_ADRESS_SETDEFAULT(data.id)
                }
                R.id.item_adress_imvEdt -> {
                    AdressEditActivity.start()
                }
                R.id.item_adress_tvDel -> {
                    DialogHelper.getInstance()
                        .showTipCententDialog(
                            this,
                            "",
                            "是否删除收货地址信息？",
                            object : DialogActionListener {
                                // The tag is not checked, so any click the dialog reports here
                                // triggers the delete.
                                override fun OnViewClickListener(view: View?, tag: Int) {
                                    // Recording 1 makes the observer reload the list after the
                                    // delete completes.
                                    type = 1
                                    mViewModel.USER_ADRESS_DEL(data.id)
                                }
                            })
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as AdressInfo
            // In browse mode (mType 0) a tap on the row itself does nothing; only the child views
            // act.
            if (mType == 1) {
                eventViewModel.adressInfo.value = data
                finish()
            }
        }
        setOnClickNoRepeat(findViewById<TextView>(R.id.a_adress_edt_tvSave)) {
            when (it) {
                findViewById<TextView>(R.id.a_adress_edt_tvSave) -> {
                    AdressEditActivity.start()
                }
            }
        }

    }
}
