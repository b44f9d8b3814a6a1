/*
 * Runs a search screen that first shows saved query tags and switches to a results list once the
 * model reports data. Queries come from the keyboard's search or enter key or from a history tag,
 * go to SearchModel.getSearchData, and come back through the sSearchBeanSuccess observer. History
 * lives in mData, which is loaded lazily from MMKV under "home_search" and kept newest first. Each
 * new typed query rewrites the stored copy. The history adapter gets mData when the views are set
 * up and again whenever the search box is emptied.
 */
package com.bratavel.project.altai.ui.community

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ext.toJsonStr
import com.bratavel.project.altai.ui.community.adapter.SearchAdapter
import com.bratavel.project.altai.ui.community.bean.SearchArticleBean
import com.bratavel.project.altai.ui.community.bean.SocialSearchCommunityBean
import com.bratavel.project.altai.ui.community.model.SearchModel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.project.common.ext.divider
import com.project.common.ext.gone
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.ext.visible
import com.project.common.utlis.GsonUtils
import com.project.common.utlis.SpMMKVUtils
import com.project.common.widget.FlexBoxLayoutMaxLines
import com.project.common.widget.decoration.DividerOrientation

//搜索列表页
class SearchActivity : MyBaseActivity<SearchModel>() {

    companion object {
        fun start() = toStartActivity(SearchActivity::class.java)
    }

    /**
     * Upper bound on stored history entries, checked in putSearchData.
     */
    private val maxNum = 20

    /**
     * Missing or empty stored JSON gives an empty list; otherwise the saved array is parsed in its
     * stored order, newest first.
     */
    val mData: ArrayList<String> by lazy {
        val historyJson = SpMMKVUtils.decodeString("home_search")
        if (!historyJson.isNullOrEmpty()) {
            GsonUtils.parseJsonArrayString(historyJson, String::class.java)
        } else {
            ArrayList()
        }
    }
    private val mAdapter: SearchAdapter by lazy { SearchAdapter() }
    private val mHistoryAdapter: HistoryAdapter by lazy { HistoryAdapter(this) }

    override fun getLayoutId(): Int = R.layout.common_activity_search

    override fun initViewData(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initRequestSuccess() {
        //社区网络请求返回成功状态
        mViewModel.sSearchBeanSuccess.observe(this, { list ->
            mAdapter.setList(list)
            // Any successful result, even an empty list, hides the history panel and shows the
            // results list, where the empty view set in initRecyclerView then appears.
            findViewById<LinearLayout>(R.id.ll_search).gone()
            findViewById<RecyclerView>(R.id.rv_search_result).visible()
        })
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(findViewById<RelativeLayout>(R.id.rl_back), findViewById<AppCompatImageView>(R.id.iv_del)) {
            // The when compares the clicked view with fresh lookups of the same two ids to tell
            // the back button from the delete icon.
            when (it) {
                findViewById<RelativeLayout>(R.id.rl_back) -> {
                    finish()
                }
                findViewById<AppCompatImageView>(R.id.iv_del) -> {
                    // Clearing wipes the stored key, the in-memory list and the adapter's own
                    // list, so the panel empties at once and later loads also start empty.
                    SpMMKVUtils.removeKey("home_search")
                    mData.clear()
                    mHistoryAdapter.data.clear()
                    mHistoryAdapter.notifyDataSetChanged()
                    hideKeyboard(findViewById<AppCompatEditText>(R.id.et_search))
                }
            }
        }

        findViewById<AppCompatEditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clearing the box hides the results, brings the history panel back and reloads it
                // from mData.
                if (s.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_search).visible()
                    findViewById<RecyclerView>(R.id.rv_search_result).gone()
                    hideKeyboard(findViewById<AppCompatEditText>(R.id.et_search))
                    mHistoryAdapter.setList(mData)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        findViewById<AppCompatEditText>(R.id.et_search).setOnEditorActionListener { _, actionId, event ->
            hideKeyboard(currentFocus)
            // The search runs only when the key event is non-null. Returning false leaves the
            // editor's default action handling in place, which follows the keyboard's search
            // action (no key event) with an enter key event, so that search runs once.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                //修改回车键功能
                event?.let {
                    val search_content = findViewById<AppCompatEditText>(R.id.et_search).text.toString()
                    // Leading and trailing spaces are dropped before the query is sent and saved,
                    // so a box of only spaces becomes an empty query.
                    val content = search_content.trim()
                    // Typed queries set the model page back to 1; history taps leave it as it is.
                    mViewModel.page = 1
                    initNetWork(content)
                    putSearchData(content)
                }
            }
            false
        }

        mHistoryAdapter.setOnItemClickListener { _, _, position ->
            val search_content = mHistoryAdapter.data[position]
            // A tapped history entry is already in mData, so putSearchData returns early and the
            // history order does not change.
            initNetWork(search_content)
            putSearchData(search_content)
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            when (item) {
                is SocialSearchCommunityBean -> {
                    //是社区
                    mViewModel.showAddCommunityDialog(mActivity, item.create_cost, item.id, item.term_id, true)
                }
                is SearchArticleBean -> {
                    //是文章
                    show("点击了item公告:${position}")
                }
            }
        }
    }

    private fun initRecyclerView() {
        // Tags flow left to right in rows and wrap onto new lines, and each tag is stretched to
        // the height of its row.
        findViewById<RecyclerView>(R.id.RecyclerView_history).layoutManager = FlexBoxLayoutMaxLines(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.STRETCH
        }
        findViewById<RecyclerView>(R.id.RecyclerView_history).clipToPadding = false
        findViewById<RecyclerView>(R.id.RecyclerView_history).adapter = mHistoryAdapter
        findViewById<RecyclerView>(R.id.RecyclerView_history).setNestedScrollingEnabled(false)
        // First fill of the history panel; after this it is refilled only when the search box
        // becomes empty.
        mHistoryAdapter.setList(mData)

        findViewById<RecyclerView>(R.id.rv_search_result)?.run {
            vertical()
            divider { setStartVisible(true);setEndVisible(true);orientation = DividerOrientation.VERTICAL }
            adapter = mAdapter
            mAdapter.setEmptyView(R.layout.empty_view_layout)
        }
    }

    //发送获取网络数据的请求
    fun initNetWork(search_content: String) {
        // Sends the request without touching history; the HistoryAdapter tag click calls this
        // directly.
        mViewModel.getSearchData(search_content)
    }

    //存储历史搜索数据
    private fun putSearchData(searchContent: String) {
        // Matching is exact and case-sensitive, so "Cat" and "cat" are both kept, and a repeat
        // leaves both MMKV and mData unchanged.
        if (searchContent in mData){
            return
        }
        // Once 20 entries are held, the oldest is dropped before the new query is added, so the
        // list stays at 20.
        if (mData.size >= maxNum) {
            mData?.removeAt(mData.size - 1)
        }
        // The new entry goes first: history [b, a] plus query c becomes [c, b, a].
        val list = ArrayList<String>()
        list.add(searchContent)
        list.addAll(mData)
        // The new order is written to MMKV before mData is replaced. The history adapter is not
        // refreshed here, so the panel shows the new entry only after the box is emptied and
        // setList runs again.
        SpMMKVUtils.put("home_search", list.toJsonStr())
        mData.clear()
        mData.addAll(list)
    }

}
