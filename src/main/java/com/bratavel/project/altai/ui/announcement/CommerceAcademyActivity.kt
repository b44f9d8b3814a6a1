/*
 * Shows a scrolling list of articles under a collapsing app bar, with a fixed first row that opens
 * the FAQ web page and each later row opening that article's detail web page. Requests go through
 * the view model's getArticleList, and results come back through the sAnnouncementListSuccess
 * observer, which either replaces the list or appends to it depending on the view model's page.
 * Pull-to-refresh resets page to 1 before requesting again, while load-more requests without
 * changing page here. An offset listener on the app bar changes the toolbar's background, title
 * visibility, back icon and list background as the bar collapses or expands.
 */
package com.bratavel.project.altai.ui.announcement

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.H5Activity
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.announcement.model.CommerceAcademyModel
import com.google.android.material.appbar.AppBarLayout
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.ext.gone
import com.project.common.ext.noMoreData
import com.project.common.ext.setGoogleHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.ext.visible
import com.project.common.widget.MyOnOffsetChangedListener
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CommerceAcademyActivity : MyBaseActivity<CommerceAcademyModel>() {

    companion object {
        /**
         * Opens the screen through toStartActivity with no extras, so the screen takes no
         * arguments.
         */
        fun start() {
            toStartActivity(CommerceAcademyActivity::class.java)
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.announcement_activity_commerce_academy
    }

    /**
     * The list and its adapter are set up before the first request, so the adapter and its FAQ row
     * are already in place when a response arrives.
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        fitsToolbar(findViewById<Toolbar>(R.id.toobar_top_view))
        initRecyclerView()
        initNetWork()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.mRecyclerView_sxy).apply {
            this.vertical()
            this.divider {
                setDivider(10.dp)
                startVisible = true
                endVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            this.adapter = mAdapter
            mAdapter.setEmptyView(R.layout.empty_view_layout)
            // The first item is a placeholder that opens the FAQ page
            mAdapter.addData(ArticleListBean())
        }
    }

    private fun initSwipeRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setGoogleHeader()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            // Resetting page to 1 makes the success observer replace the whole list instead of
            // appending to it.
            mViewModel.page = 1
            initNetWork()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            // Load-more requests again with page as it stands; this screen does not advance page
            // itself.
            initNetWork()
        }
    }

    private fun initNetWork() {
        mViewModel.getArticleList()
    }

    val mAdapter by lazy {
        object : BaseQuickAdapter<ArticleListBean, BaseViewHolder>(R.layout.item_commerce_academy_list) {
            override fun convert(holder: BaseViewHolder, item: ArticleListBean) {
                // Position 0 is the placeholder row, which gets only a click listener and no image
                // or text binding; the check uses the holder's adapter position, so whatever item
                // sits first is treated as the FAQ row.
                if (holder.absoluteAdapterPosition == 0) {
                    holder.itemView.setOnClickListener {
                        H5Activity.start("http://academy.example/helpCenter", R.string.text_FAQ.getStringExt())
                    }
                } else {
                    GlideUtil.loadImage(item.image, holder.getView<ImageView>(R.id.iv_pic))
                    holder.setText(R.id.mTextView_sxy, item.title)
                        .setText(R.id.mTextView_sxy5, item.created_time)
                    holder.itemView.setOnClickListener {
                        // The detail page address ends with the article id, and the article title
                        // is passed as the page title.
                        H5Activity.start("http://academy.example/schoolDetails/" + item.id, item.title)
                    }
                }


            }
        }
    }
    override fun initRequestSuccess() {
        mViewModel.sAnnouncementListSuccess.observe(this@CommerceAcademyActivity) {
            // On page 1 the list is replaced and an empty placeholder is inserted again at index
            // 0, since setList drops the one added in initRecyclerView; later pages are appended
            // after the existing rows.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
                mAdapter.addData(0, ArticleListBean())
            } else {
                mAdapter.addData(it)
            }
            // Passes true when the returned page size differs from limit, for example limit 10
            // with 7 items gives true, while 10 items gives false.
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).noMoreData(mViewModel.limit != it.size)
        }
    }

    override fun onBindViewClickListener() {
        initSwipeRefreshLayout()
        findViewById<AppCompatImageView>(R.id.iv_top_back).setOnClickListener {
            finish()
        }
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : MyOnOffsetChangedListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State, verticalOffset: Int) {
                // EXPANDED and every other state share the same transparent look, so only a fully
                // collapsed bar switches to the white toolbar with a visible title and the
                // alternate back icon.
                when (state) {
                    State.EXPANDED -> {
                        findViewById<Toolbar>(R.id.toobar_top_view).setBackgroundColor(R.color.transparent.getColorExt())
                        findViewById<AppCompatTextView>(R.id.tv_top_title).gone()
                        findViewById<AppCompatImageView>(R.id.iv_top_back).setImageResource(R.mipmap.ic_back_sxy)
                        findViewById<RecyclerView>(R.id.mRecyclerView_sxy)?.setBackgroundResource(R.drawable.shape_bg_white_top_radius_16dp)
                    }
                    State.COLLAPSED -> {
                        findViewById<Toolbar>(R.id.toobar_top_view).setBackgroundColor(R.color.white.getColorExt())
                        findViewById<AppCompatTextView>(R.id.tv_top_title).visible()
                        findViewById<AppCompatImageView>(R.id.iv_top_back).setImageResource(R.mipmap.ic_dl_back_zc)
                        findViewById<RecyclerView>(R.id.mRecyclerView_sxy)?.setBackgroundColor(R.color.white.getColorExt())
                    }
                    else -> {
                        findViewById<Toolbar>(R.id.toobar_top_view).setBackgroundColor(R.color.transparent.getColorExt())
                        findViewById<AppCompatTextView>(R.id.tv_top_title).gone()
                        findViewById<AppCompatImageView>(R.id.iv_top_back).setImageResource(R.mipmap.ic_back_sxy)
                        findViewById<RecyclerView>(R.id.mRecyclerView_sxy)?.setBackgroundResource(R.drawable.shape_bg_white_top_radius_16dp)
                    }
                }
            }
        })
    }

    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }
}
