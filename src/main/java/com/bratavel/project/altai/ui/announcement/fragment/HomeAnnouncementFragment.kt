/*
 * Shows a paged announcement list under a horizontal row of type tabs, and a pull-to-refresh
 * layout drives the requests. Lazy loading asks the view model for its top data. Separate
 * observers then fill the banner image from the advert result and the tabs from the type list, and
 * the first tab's id becomes mTypeId. Refresh and load-more fetch that type's articles, and the
 * list observer replaces or appends rows by page. Tabs are restyled through setSelectedView and
 * setUnSelectedView, which TopTabAdapter calls while binding.
 */
package com.bratavel.project.altai.ui.announcement.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.announcement.activity.HomeAnnouncementDetailActivity
import com.bratavel.project.altai.ui.announcement.model.HomeAnnouncementModel
import com.project.common.ext.colorExt
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.horizontal
import com.project.common.ext.noMoreData
import com.project.common.ext.setHeader
import com.project.common.ext.vertical
import com.project.common.ext.visible
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.announcement_fragment_list.*

class HomeAnnouncementFragment : MyBaseFragment<HomeAnnouncementModel>() {

    companion object {
        fun newInstance(): HomeAnnouncementFragment {
            return HomeAnnouncementFragment()
        }
    }

    // Id of the chosen tab type. While it is -1, no type has arrived yet, so refresh and load-more
    // rerun lazyLoadData instead of asking for articles.
    var mTypeId = -1
    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mViewModel.getAnnouncementTopData()
    }

    // Both adapters are built on first use. TopTabAdapter gets this fragment so that its bind step
    // can call back into the styling helpers below.
    private val mAdapter: AnnouncementListAdapter by lazy { AnnouncementListAdapter() }
    private val mTopTabAdapter: TopTabAdapter by lazy { TopTabAdapter(this) }

    @SuppressLint("ResourceAsColor")
    private fun initRecyclerView() {
        // Vertical article list spaced by a 10 dp divider. The empty-view layout shows whenever
        // the adapter holds no data.
        mRecyclerView?.apply {
            vertical().divider {
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
            mAdapter.setEmptyView(R.layout.empty_view_layout)
        }
        // Horizontal tab strip with 14 dp gaps.
        mRecyclerView_top_tab?.apply {
            horizontal().divider {
                setDivider(14.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.HORIZONTAL
            }
            adapter = mTopTabAdapter
        }
    }


    val url =
        "https://www.baidu.com/s?tn=02003390_hao_pg&wd=%E6%8B%9C%E7%99%BB%E6%8F%90%E5%90%8D%E6%96%B0%E4%BB%BB%E7%BE%8E%E9%A9%BB%E5%8D%8E%E5%A4%A7%E4%BD%BF%20%E4%B8%AD%E6%96%B9%E5%9B%9E%E5%BA%94&ie=utf-8&rsv_pq=e313f29a0011f145&oq=EditText%20%E8%AE%BE%E7%BD%AE%E5%8F%AF%E6%BB%91%E5%8A%A8&rsv_t=949d179B9p2aM2H5U1BHaC5Hl0tH9LxXuHfC2ixHXxxgsq%2FgtCoMLyPL7bfuYSUd2XIXu9ix&rqid=e313f29a0011f145&rsf=4fecb7dd65d1b670cf4ad9cefa19f244_1_15_1&rsv_dl=0_right_fyb_pchot_20811&rqid=e313f29a0011f145"

    override fun onBindViewClickListener() {
        initSwipeRefreshLayout()
        // 设置需要点击的子View id
        mAdapter.addChildClickViewIds(
            R.id.iv_share,
            R.id.tv_content
        )

        // Because tv_content is registered as a child click view, a tap on it arrives here rather
        // than at the row listener. It opens the same detail screen as a row tap.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_content) {
                val bean = mAdapter.data[position]
                HomeAnnouncementDetailActivity.start(bean)
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            HomeAnnouncementDetailActivity.start(bean)
        }
        // Single selection: every tab is cleared, the tapped one is marked, and
        // notifyDataSetChanged rebinds all cells so each one is restyled from its flag.
        mTopTabAdapter.setOnItemClickListener { adapter, view, position ->
            mTopTabAdapter.data.forEach {
                it.isSelected = false
            }
            mTopTabAdapter.data[position].isSelected = true
            // This only records the type and starts its paging again. The list is requested with
            // it on the next refresh or load-more, which then replaces the old type's list.
            mTypeId = mTopTabAdapter.data[position].id
            mViewModel.page = 1
            adapter.notifyDataSetChanged()
        }
    }

    override fun initRequestSuccess() {
        // Only the first advert is shown. With an empty list, the image view keeps whatever
        // visibility its layout gives it.
        mViewModel.sAdvertisingBeanSuccess.observe(this) { list ->
            if (list.data.isNotEmpty()) {
                GlideUtil.loadImage(list.data[0].image, mShapeableImageView)
                mShapeableImageView.visible()
            }
        }

        // A null or empty type list leaves the tabs and mTypeId unchanged, so later refreshes keep
        // falling back to lazyLoadData.
        mViewModel.sListTypeBeanSuccess.observe(this) { list ->
            list?.apply {
                if (isNotEmpty()) {
                    this[0].isSelected = true
                    mTopTabAdapter.setList(this)
                    mTypeId = this[0].id
                }
            }
        }
        // Page 1 replaces the list and later pages append to it. page only advances on a non-empty
        // result, so an empty page is requested again next time. Load-more is closed whenever the
        // size differs from limit. For example, with limit 10 a page of 7 ends paging, while
        // exactly 10 keeps it open.
        mViewModel.sAnnouncementListSuccess.observe(this) { list ->
            if (mViewModel.page == 1) {
                mAdapter.setList(list)
            } else {
                mAdapter.addData(list)
            }
            if (list.isNotEmpty()) {
                mViewModel.page++
            }
            mSmartRefreshLayout.noMoreData(list.size != mViewModel.limit)
        }
    }

    // Pull-down resets page to 1 so the next result replaces the list. Load-more keeps page as it
    // is, since the list observer has already advanced it.
    private fun initSwipeRefreshLayout() {
        mSmartRefreshLayout.setHeader()
        // 设置下拉刷新回调
        mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.page = 1
            initRefreshData()
        }
        // 设置上拉加载更多回调
        mSmartRefreshLayout.setOnLoadMoreListener {
            initRefreshData()
        }
    }

    /**
     * 获取数据列表
     */
    private fun initRefreshData(){
        // No type id is known yet, so the initial load is retried rather than requesting articles.
        if (mTypeId == -1) {
            lazyLoadData()
        } else {
            mViewModel.getArticleList(mTypeId)
        }
    }

    // Selected look is 15sp bold in the 000000 text colour, and setUnSelectedView sets 13sp normal
    // in 999999. Both also set isSelected on the view.
    internal fun setSelectedView(selectView: AppCompatTextView) {
        selectView.isSelected = true
        selectView.textSize = 15f
        selectView.setTypeface(selectView.typeface, Typeface.BOLD)
        selectView.setTextColor(R.color.text_color_000000.colorExt)
    }

    internal fun setUnSelectedView(unselectedView: AppCompatTextView) {
        unselectedView.isSelected = false
        unselectedView.textSize = 13f
        // Typeface.create with NORMAL is needed here. Passing NORMAL to setTypeface(tf, style)
        // would keep an already bold typeface bold.
        unselectedView.setTypeface(Typeface.create(unselectedView.typeface, Typeface.NORMAL))
        unselectedView.setTextColor(R.color.text_color_999999.colorExt)
    }

    override fun getLayoutId(): Int = R.layout.announcement_fragment_list

}
