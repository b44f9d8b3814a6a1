/*
 * Shows a pull-to-refresh list of membership records, each with its open time, expiry, price and
 * type. initViewData sets up the list and requests records from UserModel. The results arrive
 * through memberOpenCardInfo, whose observer replaces or appends rows depending on UserModel.page.
 * The refresh and load-more listeners both request again, and refresh first resets page to 1.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.bean.MemberOpenCardBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.setHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.include_refresh_layout.*

class MemberOpenRecordActiuvity : MyBaseActivity<UserModel>() {
    private val mAdapter by lazy {
        // Each row fills four text views from one MemberOpenCardBean: both times get a fixed label
        // prefix, the price gets a currency sign, and vip_type is shown as it is.
        object : BaseQuickAdapter<MemberOpenCardBean, BaseViewHolder>(R.layout.item_member_open_list_square) {
            override fun convert(holder: BaseViewHolder, item: MemberOpenCardBean) {
                val mTvOpenTime = holder.getView<TextView>(R.id.item_m_open_list_tvOpenTIme)
                val mTvYouxiTime = holder.getView<TextView>(R.id.item_m_open_list_tvYouxiTIme)
                val mTvPrice = holder.getView<TextView>(R.id.item_m_open_list_tvPrice)
                val mTvName = holder.getView<AppCompatTextView>(R.id.item_m_open_list_tvName)
                mTvOpenTime.text = "开通时间：${item.open_at}"
                mTvYouxiTime.text = "有效期至：${item.vip_expire_time}"
                mTvPrice.text = "￥${item.pay_price}"
                mTvName.text = item.vip_type
            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "会员开通记录"
        initRecycleView()
        mViewModel.getMemberOpenRecord()

    }

    override fun initRequestSuccess() {
        mViewModel.memberOpenCardInfo.observe(this) {
            // Page 1 comes from the first load or a pull-to-refresh, so the rows are replaced; any
            // other page is appended below the rows already shown.
            if (mViewModel.page == 1) {
                mAdapter.setList(it.data)

            } else {
                mAdapter.addData(it.data)
            }
            mSmartRefreshLayout.finish()
            // An empty result stops further load-more. A later non-empty result, such as one after
            // a refresh, clears that flag again.
            if (it.data.isNotEmpty()) {
                mSmartRefreshLayout.setNoMoreData(false)
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }

        }
    }

    private fun initRecycleView() {


        findViewById<RecyclerView>(R.id.mRecyclerView)?.let {
            // The divider is transparent and 10dp, so it only spaces the rows apart, with a gap
            // above the first row but none after the last.
            it.vertical().divider { setDivider(10.dp)
                startVisible=true
                endVisible=false
                orientation=DividerOrientation.VERTICAL
                color = R.color.transparent.getColorExt()
            }.adapter = mAdapter
        }

        // The adapter shows this layout whenever its list is empty, including when the first
        // result has no data.
        mAdapter.setEmptyView(R.layout.layout_empty_nolist)
    }

    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setHeader()//设置头部
        mSmartRefreshLayout.enableRefresh(true)
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting page first makes the observer replace the list instead of appending to it.
            mViewModel.page = 1
            mViewModel.getMemberOpenRecord()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // Page is left unchanged here, so whether the result is appended depends on the value
            // UserModel holds.
            mViewModel.getMemberOpenRecord()
        }
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()

    }

    override fun getLayoutId(): Int = R.layout.include_refresh_layout

    companion object {
        fun start() {

            toStartActivity(MemberOpenRecordActiuvity::class.java)
        }
    }

}
