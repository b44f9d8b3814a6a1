/*
 * Shows a paged community list in a RecyclerView whose request depends on the "type" argument.
 * Types 1 and 2 call unfiltered view-model loaders, while type 3 passes type_id and term_id.
 * Pull-to-refresh sets the view model's page to 1 before reloading, and load-more reloads at
 * whatever page the view model holds. Three success observers replace the adapter data on page 1
 * and append on later pages. A tap on a type 1 or 2 row opens a details screen with request code
 * CODE, and onActivityResult uses the stored position to patch fund and cycle on type 2 rows.
 */
package com.bratavel.project.altai.ui.community.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.ui.community.activity.PublicCommunityDetailsActivity
import com.bratavel.project.altai.ui.community.adapter.CommunityAdapter
import com.bratavel.project.altai.ui.community.bean.SocialListBean
import com.bratavel.project.altai.ui.community.bean.SocialListBean02
import com.bratavel.project.altai.ui.community.bean.SocialListBean03
import com.bratavel.project.altai.ui.community.model.CommunityModel
import com.project.common.base.BaseFragment
import com.project.common.ext.dp
import com.project.common.ext.divider
import com.project.common.ext.finish
import com.project.common.ext.loadMore
import com.project.common.ext.noMoreData
import com.project.common.ext.refresh
import com.project.common.ext.setHeader
import com.project.common.ext.vertical
import com.project.common.utlis.LogUtils
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 社群列表，按 type 加载不同类型的数据
 */
class CommunityFragment : BaseFragment<CommunityModel>() {


    /**
     * Falls back to TYPE_ONE when the key is absent; it is null only when arguments is null, and
     * then lazyLoadData matches no branch and loads nothing.
     */
    private val mType: Int? by lazy { arguments?.getInt("type", TYPE_ONE) }
    private var mTypeId: String? = ""
    private var mTermId: String? = ""

    val mAdapter: CommunityAdapter by lazy { CommunityAdapter() }
    /**
     * Request code for both detail launches, matched again in onActivityResult.
     */
    val CODE = 1005864
    /**
     * Adapter index of the last opened type 1 or 2 row; it must still point at that row when the
     * activity result arrives.
     */
    var mPosition = 0

    /**
     * Index of the type 3 row whose join dialog was opened; the sAddSocialJoinSuccess observer
     * removes the row at this index.
     */
    var mAddPosition = 0

    override fun getLayoutId(): Int = R.layout.community_fragment_list

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // toString() turns a missing key into the text "null" rather than null, so the later
            // mTypeId!! and mTermId!! do not throw after this runs.
            mTypeId = it.getString("type_id").toString()
            mTermId = it.getString("term_id").toString()
        }

        initRecyclerView()
    }

    /**
     * Leaves page untouched, so the view model's current page decides what is fetched; refresh,
     * setTypeSelect and the global refresh event set it to 1 first.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        when (mType) {
            TYPE_ONE -> {
                mViewModel.getSocialListDataType01()
            }
            TYPE_TWO -> {
                mViewModel.getSocialListDataType02()

            }
            TYPE_THREE -> {
                mViewModel.getSocialListDataType03(mTypeId!!, mTermId!!)
            }
        }
    }

    override fun onBindViewClickListener() {
        initSmartRefresh()
        // Registering mAddTv is what makes the child listener below fire for that view.
        mAdapter.addChildClickViewIds(R.id.mAddTv)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            var entity = mAdapter.data[position]
            // The itemType check guards the cast, because only type 3 rows are SocialListBean03.
            if (view.id == R.id.mAddTv && entity.itemType == TYPE_THREE) {//加入社群
                val itemData = entity as SocialListBean03
                mAddPosition = position
                LogUtils.i("sAddSocialJoinSuccess:000:推荐:mAddPosition::$mAddPosition")
                mViewModel.showAddCommunityDialog(
                    mActivity,
                    itemData.join_cose,
                    itemData.s_id,
                    itemData.term_id
                )
            }
        }
        // Types 1 and 2 remember the tapped index before launching, because the result is applied
        // to mAdapter.data[mPosition].
        mAdapter.setOnItemClickListener { _, _, position ->
            var entity = mAdapter.data[position]
            when (entity.itemType) {
                TYPE_ONE -> {
                    mPosition = position
                    val itemData = entity as SocialListBean
                    PublicCommunityDetailsActivity.start(itemData.id, TYPE_ONE, this, CODE)
                }

                TYPE_TWO -> {
                    mPosition = position
                    val itemData = entity as SocialListBean02
                    PublicCommunityDetailsActivity.start(itemData.id, TYPE_TWO, this, CODE)
                }

                TYPE_THREE -> {//推荐
                    (entity as SocialListBean03).id
                }
            }

        }

    }


    override fun initRequestSuccess() {
        mViewModel.sSocialListBeanSuccess.observe(this) {
            if (mViewModel.page == 1) {
                mAdapter.setList(it.data)
            } else {
                mAdapter.addData(it.data)
            }
            // A short page is the last one, e.g. limit 10 and 7 items turns load-more off.
            getView()?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!
                .noMoreData(
                    it.data.size != mViewModel.limit
                )

        }
        mViewModel.sSocialListBean02Success.observe(this) {
            if (mViewModel.page == 1) {
                mAdapter.setList(it.data)
            } else {
                mAdapter.addData(it.data)
            }
            getView()?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!
                .noMoreData(
                    it.data.size != mViewModel.limit
                )
        }
        mViewModel.sSocialListBean03Success.observe(this) {
            if (mViewModel.page == 1) {
                mAdapter.setList(it.data)
            } else {
                mAdapter.addData(it.data)
            }
            getView()?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!
                .noMoreData(
                    it.data.size != mViewModel.limit
                )
        }

        // An app-wide refresh event reloads from page 1 with the view model's isShowDialog flag
        // set to false.
        eventViewModel.sCommunityListRefreshSuccess.observe(this) {
            mViewModel.page = 1;
            mViewModel.isShowDialog = false;
            lazyLoadData()
            LogUtils.i("sAddSocialJoinSuccess::我加入的++2222222++")
        }
        // A false result on a type 3 list drops the row at mAddPosition. For example, after
        // opening the dialog on row 4, row 4 is removed and later rows shift up by one.
        mViewModel.sAddSocialJoinSuccess.observe(this) {
            if (it == false) {
                if (mType == TYPE_THREE) {
                    mAdapter.removeAt(mAddPosition)
                    LogUtils.i("sAddSocialJoinSuccess:111:推荐:mAddPosition::$mAddPosition")
                }
            }
            if (mType == TYPE_TWO) {
                LogUtils.i("sAddSocialJoinSuccess::我加入的++++")
            }

        }
    }

    private fun initRecyclerView() {
        // The RecyclerView is looked up through getView(), so when the view is null no adapter or
        // divider is attached.
        getView()?.findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            vertical()
            divider {
                setDivider(10.dp)
                this.startVisible = true
                this.includeVisible = true
                this.orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter

            // This layout is shown by the adapter while its data list is empty.
            mAdapter.setEmptyView(R.layout.empty_view_layout)
        }
    }

    private fun initSmartRefresh() {
        getView()?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setHeader()
        getView()?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            ?.refresh {
                mViewModel.page = 1
                lazyLoadData()
            }
        getView()?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            ?.loadMore {
                lazyLoadData()
            }
    }

    /**
     * Swaps the filters and reloads from page 1. Only the TYPE_THREE branch of lazyLoadData reads
     * these ids.
     */
    fun setTypeSelect(type_id: String, term_id: String) {
        mTypeId = type_id
        mTermId = term_id

        mViewModel.page = 1
        lazyLoadData()
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // The finish extension ends the layout's refresh or load-more state after the base class's
        // own handling.
        getView()?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.finish()
    }

    /**
     * Acts only on RESULT_OK with request code CODE. When data is null, both extras are null and
     * the row stays as it is. When data is present but a key is missing, the default 0f or 0 is
     * written instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            resultCode == Activity.RESULT_OK -> {
                when (requestCode) {
                    CODE -> {
                        var entity = mAdapter.data[mPosition]
                        val returnedFund = data?.getFloatExtra("fund", 0f)
                        val returnedCycle = data?.getIntExtra("cycle", 0)
                        when (entity.itemType) {
                            TYPE_ONE -> {
                                var itemData = entity as SocialListBean

                            }
                            // For example, a returned fund of 12.5 and cycle 3 are written into
                            // the SocialListBean02 at mPosition, and notifyItemChanged redraws
                            // only that row.
                            TYPE_TWO -> {
                                (entity as SocialListBean02).apply {
                                    returnedFund?.let {
                                        fund = it
                                    }
                                    returnedCycle?.let {
                                        cycle = it
                                    }
                                }
                                mAdapter.notifyItemChanged(mPosition)
                                LogUtils.i("onActivityResult:::刷新item数据")

                            }
                        }

                    }
                }
            }
        }

    }


    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        /**
         * Stores the type and both ids in the arguments Bundle, which the lazy mType and initView
         * read back. The ids default to empty strings when they are not given.
         */
        fun newInstance(
            type: Int,
            type_id: String = "",
            term_id: String = ""
        ): CommunityFragment {
            var bundle = Bundle()
            var fragment = CommunityFragment()
            bundle.apply {
                putInt("type", type)
                putString("type_id", type_id)
                putString("term_id", term_id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
