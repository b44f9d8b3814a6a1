/*
 * Drives a goods search screen with a search box, a search history stored in MMKV under
 * "good_search", a hot-keyword list from the view model, and a two-column result grid. Searches
 * start from the keyboard action, from tapping a history or hot entry, or from a sort tab. Each
 * one ends in getGoodsListBean on PurchaseGroupModel with page 1, limit 100 and the current sort
 * string. Results arrive through the goods LiveData, which swaps the history/hot panel for the
 * result panel. The sort tabs share the fields sort, xl and jg, and a re-sort reads its term back
 * from the search box, so initNetWork must have placed the term there first.
 */
package com.bratavel.project.altai.ui.user

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.ext.toJsonStr
import com.bratavel.project.altai.ui.purchase.GoodDetailActivity
import com.bratavel.project.altai.ui.purchase.adapter.GoodAdapter
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.bratavel.project.altai.ui.user.bean.HotSearchbean
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.divider
import com.project.common.ext.getDp
import com.project.common.ext.gone
import com.project.common.ext.grid
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible
import com.project.common.utlis.GsonUtils
import com.project.common.utlis.SpMMKVUtils
import com.project.common.widget.FlexBoxLayoutMaxLines
import com.project.common.widget.decoration.DividerOrientation

class SearchActivity : MyBaseActivity<PurchaseGroupModel>() {

    companion object{
        fun start() {
            toStartActivity(SearchActivity::class.java)
        }
    }
    /**
     * Sort code sent with every goods request: empty for the default tab, otherwise the text of jg
     * or xl, whichever tab was tapped last.
     */
    var sort:String = ""
    /**
     * Flips between 5 and 6 on each tap of the sales tab. It is not reset when another tab is
     * chosen, so coming back to this tab continues the toggle.
     */
    var xl = 5 //销量排序
    /**
     * Flips between 3 and 4 on each tap of the price tab, and keeps its value across tab changes
     * in the same way as xl.
     */
    var jg =3 //价格排序
    /**
     * Search history, newest first, read once from MMKV as a JSON array of strings; a missing or
     * empty stored value yields an empty list. putSearchData keeps this list and storage in step.
     */
    val mData: ArrayList<String> by lazy {
        val goodStr = SpMMKVUtils.decodeString("good_search")
        if (goodStr != null && goodStr.isNotEmpty()) {
            GsonUtils.parseJsonArrayString(goodStr,String::class.java)
        } else {
            ArrayList()
        }
    }
    private val mAdapter: GoodAdapter by lazy { GoodAdapter() }

    /**
     * Size limit that putSearchData checks before it prepends a new term.
     */
    private val maxNum = 20

    /**
     * Sets up the three lists, then asks for hot keywords; the answer reaches mHotAdapter through
     * the observer registered in initRequestSuccess.
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        initRecyclerView()
        getMViewModel().getGoodsHotKeywords()
    }

    override fun initRequestSuccess() {
        // Each goods result replaces the grid contents and hides the history/hot panel in favour
        // of the result panel; nothing in this class switches back.
        getMViewModel().goods.observe(this){
            mAdapter.setList(it)
            findViewById<NestedScrollView>(R.id.layoutText).gone()
            findViewById<LinearLayout>(R.id.layoutSearchResult).visible()
        }
        getMViewModel().hotSearchbean.observe(this){
            mHotAdapter.setList(it)
        }
    }

    override fun onBindViewClickListener() {
        // One click handler covers back, clear-history and the three sort tabs; each branch
        // matches the clicked view against a fresh findViewById lookup.
        setOnClickNoRepeat(findViewById<ImageButton>(R.id.ibtBack), findViewById<ImageButton>(R.id.ibtDelete), findViewById<TextView>(R.id.a_search_tvZh), findViewById<TextView>(R.id.a_search_tvPrice), findViewById<TextView>(R.id.a_search_tvSaleNum)
        ) {
            when (it) {
                findViewById<ImageButton>(R.id.ibtBack) -> {
                    finish()
                }
                findViewById<ImageButton>(R.id.ibtDelete) -> {
                    // Clearing runs only when the dialog reports a click: the storage key is
                    // removed, the history adapter is emptied and the keyboard is hidden.
                    DialogHelper.getInstance().showTipCententDialog(this, "", "确定要全部清除吗?", object : DialogActionListener {
                        override fun OnViewClickListener(view: View?, tag: Int) {
                            SpMMKVUtils.removeKey("good_search")
                            mHistoryAdapter.data.clear()
                            mHistoryAdapter.notifyDataSetChanged()
                            hideKeyboard(findViewById<EditText>(R.id.a_search_tvSearch))
                        }
                    })
                }
                // Default tab: it bolds itself, greys the other two, sets sort to empty and
                // re-runs the current term. setSelected(false) wipes a tab's drawables, so the
                // neutral sorting icon has to be set after that call.
                findViewById<TextView>(R.id.a_search_tvZh) -> {
                    setSelected(findViewById(R.id.a_search_tvZh), true)
                    setSelected(findViewById(R.id.a_search_tvPrice), false)
                    findViewById<TextView>(R.id.a_search_tvPrice).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_the_sorting), null);
                    setSelected(findViewById(R.id.a_search_tvSaleNum), false)
                    findViewById<TextView>(R.id.a_search_tvSaleNum).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_the_sorting), null);
                    sort =  ""
                    initSortWork()
                }
                // Trace: jg starts at 3, so the first tap shows the upward icon and sends sort
                // "4", and the next tap shows the downward icon and sends "3". The arrow is set
                // before setSelected(true), which leaves drawables untouched.
                findViewById<TextView>(R.id.a_search_tvPrice) -> {
                    if(jg == 3){
                        findViewById<TextView>(R.id.a_search_tvPrice).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_upward), null);
                        jg = 4
                    }else if(jg == 4){
                        findViewById<TextView>(R.id.a_search_tvPrice).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_downward_sorting), null);
                        jg = 3
                    }
                    setSelected(findViewById(R.id.a_search_tvZh), false)
                    setSelected(findViewById(R.id.a_search_tvPrice), true)
                    setSelected(findViewById(R.id.a_search_tvSaleNum), false)
                    findViewById<TextView>(R.id.a_search_tvSaleNum).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_the_sorting), null);
                    sort = jg.toString()
                    initSortWork()
                }
                // Same toggle as the price tab with codes 5 and 6: the first tap sends "6" with
                // the upward icon, the next sends "5" with the downward one.
                findViewById<TextView>(R.id.a_search_tvSaleNum) -> {
                    if(xl == 5){
                        findViewById<TextView>(R.id.a_search_tvSaleNum).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_upward), null);
                        xl = 6
                    }else if(xl == 6){
                        findViewById<TextView>(R.id.a_search_tvSaleNum).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_downward_sorting), null);
                        xl = 5
                    }
                    setSelected(findViewById(R.id.a_search_tvZh), false)
                    setSelected(findViewById(R.id.a_search_tvPrice), false)
                    findViewById<TextView>(R.id.a_search_tvPrice).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_the_sorting), null);
                    setSelected(findViewById(R.id.a_search_tvSaleNum), true)
                    sort = xl.toString()
                    initSortWork()
                }
            }
        }
        // When the box becomes empty, the keyboard is hidden and the history list is reloaded from
        // mData.
        findViewById<EditText>(R.id.a_search_tvSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    hideKeyboard(findViewById<EditText>(R.id.a_search_tvSearch))
                    mHistoryAdapter.setList(mData)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        //搜索键盘监听
        findViewById<EditText>(R.id.a_search_tvSearch).setOnEditorActionListener { view, actionId, event ->
            //隐藏键盘
            hideKeyboard(currentFocus)
            //事件处理
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                // Reached only for unspecified or search actions that carry a KeyEvent, although
                // the keyboard is hidden in every case. The term is trimmed, searched from page 1
                // and then saved; an empty term is still searched but is not saved.
                val edittext = findViewById<EditText>(R.id.a_search_tvSearch).text.toString()
                val trimmedString = edittext.trim()
                getMViewModel().page = 1
                initNetWork(trimmedString)
                putSearchData(trimmedString)
            }
            // Returning false reports the action as not consumed.
            false
        }

        // Searches a history entry again; since the entry is already in mData, putSearchData
        // leaves the history order unchanged.
        mHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            val history = mHistoryAdapter.data.get(position)
            initNetWork(history)
            putSearchData(history)
        }
        // A hot keyword is searched by its title and becomes the newest history entry if it is not
        // already stored.
        mHotAdapter.setOnItemClickListener { adapter, view, position ->
            val hot = adapter.data.get(position) as HotSearchbean
            initNetWork(hot.title)
            putSearchData(hot.title)
        }
        // Opens the detail screen for the tapped good, keyed by its goods_sn.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val goodbean = adapter.data.get(position) as Goodbean
            mAdapter.notifyDataSetChanged()
            GoodDetailActivity.start(goodbean.goods_sn)
        }
    }

    /**
     * A selected tab is bold and black. An unselected tab is regular and grey and loses all its
     * compound drawables, so callers must reapply any icon afterwards.
     */
    private  fun  setSelected(tv_tab: TextView,isSelect : Boolean){
        if(isSelect){
            tv_tab.isSelected = true
            tv_tab.setTypeface(Typeface.DEFAULT_BOLD);
            tv_tab.setTextColor(resources.getColor(R.color.c_000000))
        }else{
            tv_tab.isSelected = false
            tv_tab.setTypeface(Typeface.DEFAULT);
            tv_tab.setTextColor(resources.getColor(R.color.c_666666))
            tv_tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
    /**
     * Both adapters hold this activity so that their rows can call initNetWork directly.
     */
    private val mHistoryAdapter: SearchHistoryAdapter by lazy { SearchHistoryAdapter(this) }

    private val mHotAdapter: SearchHotAdapter by lazy { SearchHotAdapter(this) }
    private fun initRecyclerView() {
        run {
            // History chips flow left to right, wrap onto new lines and stretch to the row height.
            val layout = FlexBoxLayoutMaxLines(this)
            layout.setFlexDirection(FlexDirection.ROW)//主轴方向
            layout.setFlexWrap(FlexWrap.WRAP)//换行
            layout.setAlignItems(AlignItems.STRETCH) //弹性元素拉伸填满行高
            findViewById<RecyclerView>(R.id.historyRv).setLayoutManager(layout)
            findViewById<RecyclerView>(R.id.historyRv).setClipToPadding(false)
            findViewById<RecyclerView>(R.id.historyRv).setAdapter(mHistoryAdapter)
            // Nested scrolling is turned off so this list does not take part in nested scrolling.
            findViewById<RecyclerView>(R.id.historyRv).setNestedScrollingEnabled(false)
            mHistoryAdapter.setList(mData)
        }
        run {
            val layout = FlexBoxLayoutMaxLines(this)
            layout.setFlexDirection(FlexDirection.ROW)//主轴方向
            layout.setFlexWrap(FlexWrap.WRAP)//换行
            layout.setAlignItems(AlignItems.STRETCH) //弹性元素拉伸填满行高
            findViewById<RecyclerView>(R.id.hotRv).setLayoutManager(layout)
            findViewById<RecyclerView>(R.id.hotRv).setClipToPadding(false)
            findViewById<RecyclerView>(R.id.hotRv).setAdapter(mHotAdapter)
            findViewById<RecyclerView>(R.id.hotRv).setNestedScrollingEnabled(false)
        }
        run {
            // Two-column grid with 10dp gaps that include the outer edges; this step is skipped if
            // the layout has no searchResultList.
            findViewById<RecyclerView>(R.id.searchResultList)?.let { rv ->
                rv.grid(2)
                rv.divider {
                    setDivider(10.getDp())
                    setStartVisible(true)
                    setIncludeVisible(true)
                    setOrientation(DividerOrientation.GRID)
                }
                rv.adapter = mAdapter
            }
        }
    }
    /**
     * Writes the term into the search box first, because initSortWork later reads it back from
     * there, then requests page 1 of up to 100 goods with the current sort.
     */
    fun initNetWork(search_content: String) {
        findViewById<EditText>(R.id.a_search_tvSearch).setText(search_content)
        getMViewModel().page = 1
        getMViewModel().limit = 100
        getMViewModel().getGoodsListBean(search_content,"",sort)
    }
    /**
     * Re-queries with the box's current untrimmed text and the newly chosen sort code.
     */
    fun initSortWork() {
        getMViewModel().page = 1
        getMViewModel().limit = 100
        getMViewModel().getGoodsListBean(findViewById<EditText>(R.id.a_search_tvSearch).text.toString(),"",sort)
    }

    /**
     * 往sp里面存入数据
     */
    private fun putSearchData(searchContent: String) {
        // An empty term, or one already in history, is neither added nor moved to the front.
        if (searchContent.isEmpty() || mData.contains(searchContent)) return
        // The limit is checked before the new term is added, so with maxNum 20 the list grows to
        // 21 and then stays there: at 21 the last entry is dropped and one is prepended.
        if (mData.size > maxNum) {
            mData.removeAt(mData.size - 1)
        }
        // Builds a new list with the term first, stores it as JSON, and then refills mData in
        // place because it is a lazy val.
        val arrayList: ArrayList<String> = ArrayList()
        arrayList.add(searchContent)
        arrayList.addAll(mData)
        SpMMKVUtils.put("good_search",arrayList.toJsonStr())
        mData.clear()
        mData.addAll(arrayList)
    }

    override fun getLayoutId(): Int {
        return R.layout.a_search_layout
    }
    /**
     * The base activity shows no title bar for this screen.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }
}
