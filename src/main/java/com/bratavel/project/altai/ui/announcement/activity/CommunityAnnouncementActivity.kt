/*
 * Lists announcements for the community id from the intent, page by page, and for the TYPE_MY type
 * adds a create button and a manage toggle. Requests go through AnnouncementModel. Results come
 * back through three LiveData observers that replace or append pages, remove a deleted row, or
 * rewrite row statuses. Row actions start in AnnouncementAdapter, which reads isEdit, mId, mType
 * and editPosition from this activity. Edits started with CODE trigger a reload from page 1 when
 * they return RESULT_OK.
 */
package com.bratavel.project.altai.ui.announcement.activity

import android.content.Intent
import android.os.Bundle
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.ui.announcement.model.AnnouncementModel
import com.project.common.ext.dp
import com.project.common.ext.divider
import com.project.common.ext.gone
import com.project.common.ext.noMoreData
import com.project.common.ext.setHeader
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.ext.visible
import com.project.common.ext.finish
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.community_activity_announcement.*

class CommunityAnnouncementActivity : MyBaseActivity<AnnouncementModel>() {
    // When the type extra is missing it falls back to TYPE_MY, which enables the manage and add
    // views here and row editing in the adapter.
    val mType by lazy { (intent.getIntExtra("type", TYPE_MY)) }
    internal val mId by lazy { (intent.getStringExtra("id")) }
    val CODE = 10086
    // While true, each row's cl_top_view is hidden; the right text button flips it.
    var isEdit = true
    private val mAdapter by lazy { AnnouncementAdapter(this) }
    companion object {
        //我创建的
        const val TYPE_MY = 0x01
        const val TYPE_TA = 0x02
        fun start(id: String, type: Int) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", type)
            toStartActivity(CommunityAnnouncementActivity::class.java, bundle)
        }
    }

    override fun getLayoutId(): Int = R.layout.community_activity_announcement

    override fun onBindViewClickListener() {
        initSwipeRefreshLayout()
        setOnClickNoRepeat(tv_add_gg) {
                if (it == tv_add_gg){
                    mId?.let {id->
                        EditAnnouncementActivity.start(this,CODE,id,false)
                    }
                }
        }

        // On the first tap isEdit is true, so the label becomes 确认 and isEdit turns false; a
        // second tap restores 管理 and true. Each bean gets the new flag, and notifyDataSetChanged
        // reruns convert on every row.
        mTv_Right_Text?.setOnClickListener {
            if (isEdit){
                mTv_Right_Text?.text ="确认"
            }else{
                mTv_Right_Text?.text ="管理"
            }
            isEdit=!isEdit
            for (bean in mAdapter.data) {
                bean.isEdit = isEdit
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        if (mType == TYPE_MY) {
            mTitle?.text = "公告管理"
            mTv_Right_Text?.text ="管理"
            mTv_Right_Text?.visible()
            tv_add_gg.visible()
        } else {
            mTitle?.text = "公告"
            tv_add_gg.gone()
        }

        initRecyclerView()
        initNetWork()
    }

    override fun onResume() {
        super.onResume()

    }

    var editPosition=0
    private fun initNetWork() {
        // Refresh and a successful edit result set page to 1 first, while load more calls this
        // with page left as it is.
        mViewModel?.getAnnouncementList(mId!!)
    }

    override fun initRequestSuccess() {
        mViewModel.sAnnouncementListSuccess.observe(this) {
            if (mViewModel.page==1){
                mAdapter.setList(it)
            }else{
                mAdapter.addData(it)
            }
            // With limit 10, a batch of 7 passes true and a full batch of 10 passes false.
            mSmartRefreshLayout.noMoreData(it.size!=mViewModel.limit)
        }
        mViewModel.sDelArticleSuccess.observe(this) {
            mAdapter.removeAt(it)
        }
        mViewModel.sAddAnnouncementSuccess.observe(this) {
            // i is read before the reset, so after a success at most one row has status 1. A row
            // at 0 becomes the only row at 1, and a row at 1 leaves every row at 0.
            val i = if (mAdapter.data[editPosition].status == 1) 0 else 1
            for (bean in mAdapter.data) {
                bean.status = 0
            }
            mAdapter.data[editPosition].status =i
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun initSwipeRefreshLayout() {
        mSmartRefreshLayout.run {
            setHeader()
            setOnRefreshListener {
                mViewModel.page = 1
                initNetWork()
            }
            setOnLoadMoreListener {
                initNetWork()
            }
        }
    }

    private fun initRecyclerView() {
        mRecyclerView?.run {
            vertical()
            divider {
                setDivider(10.dp)
                startVisible = true
                endVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
            mAdapter.setEmptyView(R.layout.layout_empty_nolist)
        }
    }

    override fun finishRefresh() {
        super.finishRefresh()
        mSmartRefreshLayout.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Besides reloading, this asks eventViewModel.getSocialIntro with the same id and type.
        if (requestCode==CODE&&resultCode == RESULT_OK) {
            mViewModel?.page = 1
            initNetWork()
            eventViewModel.getSocialIntro(mId!!,mType)
        }
    }
}
