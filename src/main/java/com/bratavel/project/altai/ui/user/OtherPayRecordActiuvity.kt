/*
 * Shows a paged list of offline payment records fetched through UserModel.getOfflineLog in a
 * pull-to-refresh RecyclerView. initViewData sets up the list and sends the first request. The
 * observer registered in initRequestSuccess receives each page from offlineLogBean and either
 * replaces or appends adapter data, depending on mViewModel.page. Pull-to-refresh resets page to 1
 * before requesting, while load-more requests again without touching page. Each row shows the
 * record time, order type, a state label and a voucher image that opens enlarged on tap.
 */
package com.bratavel.project.altai.ui.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.bean.OfflineLogBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.setHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.include_refresh_layout.*

class OtherPayRecordActiuvity : MyBaseActivity<UserModel>() {

    // Created lazily on first access, so one adapter instance serves both initRecycleView, which
    // attaches it, and the observer, which fills it; each row binds one OfflineLogBean into
    // item_offinel_log_list_square.
    private val mAdapter by lazy {
        object : BaseQuickAdapter<OfflineLogBean, BaseViewHolder>(R.layout.item_offinel_log_list_square) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: BaseViewHolder, item: OfflineLogBean) {
                val mIMvYouxiTIme: TextView = holder.getView(R.id.item_m_open_list_tvYouxiTIme)
                val mTvDdly: TextView = holder.getView(R.id.item_m_open_list_tvDdly)
                val mTvState: TextView = holder.getView(R.id.item_m_open_list_tvState)
                val mImvPz: ImageView = holder.getView(R.id.item_m_open_list_imvTjpz)
                // The time and order type go through toString, so if these fields are nullable a
                // null value shows as the text null rather than blank.
                mIMvYouxiTIme.setText(item.creat_at.toString())
                mTvDdly.setText(item.order_type.toString())

                // Only state codes 6, 7 and 10 set a label and color. Code 10 also fills in the
                // note text and shows it.
                holder.setVisible(R.id.item_m_open_list_layourFail, item.state == 10)
                if (item.state == 6) {
                    mTvState.setText("进行中")
                    mTvState.setTextColor(this@OtherPayRecordActiuvity.resources.getColor(R.color.c_22ab39))
                } else if (item.state == 7) {
                    mTvState.setText("成功")
                    mTvState.setTextColor(this@OtherPayRecordActiuvity.resources.getColor(R.color.c_22ab39))
                } else if (item.state == 10) {
                    mTvState.setText("未通过")
                    mTvState.setTextColor(this@OtherPayRecordActiuvity.resources.getColor(R.color.c_ff4650))
                    holder.setText(R.id.item_m_open_list_tvSbDes, item.note)
                }

                // The voucher path is appended to a fixed host, and the same full address is built
                // again for the enlarged view; the final argument 5 is passed through to
                // GlideUtil.loadImage unchanged.
                GlideUtil.loadImage(
                    this@OtherPayRecordActiuvity.mActivity,
                    "http://images.app.example/${item.voucher_img}",
                    mImvPz,
                    5
                )
                // The listener captures this item's voucher_img, so when a recycled holder is
                // bound again the listener is replaced with one for the new item.
                mImvPz.setOnClickListener {
                    UserInfoData.instance.setBigImage(
                        this@OtherPayRecordActiuvity.mActivity,
                        "http://images.app.example/${item.voucher_img}"
                    )
                }
            }
        }
    }

    // The first request goes out with whatever page the view model holds at launch; the refresh
    // handler is the shown place that sets it to 1.
    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.setText("其他支付")
        initRecycleView()
        mViewModel.getOfflineLog()
    }

    override fun initRequestSuccess() {
        // Page 1 replaces the whole list, as after a pull-to-refresh; any other page value appends
        // the results below the existing rows.
        val observer = Observer<List<OfflineLogBean>> { it ->
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            // finish is called on every result, before the no-more-data decision below.
            mSmartRefreshLayout.finish()
            // An empty page, for example zero records returned for page 3, marks loading as
            // exhausted so further load-more pulls stop; a non-empty page clears that flag again,
            // which matters when a refresh follows an exhausted list.
            if (it.isNotEmpty()) {
                mSmartRefreshLayout.setNoMoreData(false)
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }

        }
        mViewModel.run {
            // With the activity as lifecycle owner, results are delivered only while it is
            // started, and the observer is removed when it is destroyed.
            offlineLogBean.observe(this@OtherPayRecordActiuvity, observer)
        }

    }

    private fun initRecycleView() {
        // If the synthetic view is null, the list is never configured and the adapter is never
        // attached.
        mRecyclerView?.run {
            vertical()
            // A transparent 10 dp divider acts as spacing: it is drawn before the first row but
            // not after the last.
            divider {
                setColor(R.color.transparent.getColorExt())
                setDivider(10.dp)
                setStartVisible(true)
                setEndVisible(false)
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
        // The adapter shows this layout whenever its data is empty, including after a page-1
        // result with no records.
        mAdapter.setEmptyView(R.layout.layout_empty_nolist)
    }

    private fun initSmartRefreshLayout() {
        //设置 Header
        mSmartRefreshLayout?.setHeader()
        //设置支不支持下拉
        mSmartRefreshLayout.enableRefresh(true)
        //监听下拉事件
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the observer replace the list instead of appending to stale
            // rows.
            mViewModel.page = 1
            mViewModel.getOfflineLog()
        }
        //监听加载更多事件
        mSmartRefreshLayout.setOnLoadMoreListener {
            // Load-more leaves page unchanged here, so moving to the next page is left to the view
            // model.
            mViewModel.getOfflineLog()
        }
    }

    override fun onBindViewClickListener() {
        // The refresh and load-more listeners are installed here rather than in initViewData.
        initSmartRefreshLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.include_refresh_layout
    }

    companion object {
        /**
         * Takes no arguments; the list is fetched by the activity itself once it starts.
         */
        fun start() {
            toStartActivity(OtherPayRecordActiuvity::class.java)
        }
    }
}
