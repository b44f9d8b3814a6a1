/*
 * Builds the community recommendation screen: a collapsing header with a horizontal article
 * carousel, a child community list in flContainer, a floating quick-join image and a real-name
 * prompt. lazyLoadData adds the child list, asks the view model for articles and hooks
 * MainActivity touches into a gesture detector on the floating image. initRequestSuccess observes
 * LiveData: articles are appended to the carousel and then start a two-step onboarding guide, and
 * dialog selections update the filter labels and are passed on to the child list. The floating
 * image is shown and clickable only while the app bar is fully collapsed. The touch listener is
 * removed in onDestroyView, and timers, the carousel and the rewind subscription are stopped in
 * onDestroy.
 */
package com.bratavel.project.altai.ui.community.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.BaseApp
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.base.MyOnTouchListener
import com.bratavel.project.altai.ext.setParams
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.H5Activity
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.NewHandBacke
import com.bratavel.project.altai.ui.announcement.CommerceAcademyActivity
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.community.model.RecommendCommunityModel
import com.bratavel.project.altai.ui.model.MyAnimationListener
import com.bratavel.project.altai.ui.newHandGuide
import com.bratavel.project.altai.ui.newHandGuideNotFocus
import com.bratavel.project.altai.ui.user.RealNameAuthenticationActivity
import com.bratavel.project.altai.widget.pagescroll.GallerySnapHelper
import com.google.android.material.appbar.AppBarLayout
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.ext.gone
import com.project.common.ext.horizontal
import com.project.common.ext.inVisible
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.visible
import com.project.common.utlis.FragmentManagerHelper
import com.project.common.utlis.LogUtils
import com.project.common.utlis.StrContentBean
import com.project.common.utlis.TextU
import com.project.common.widget.MyOnOffsetChangedListener
import com.project.common.widget.decoration.DividerOrientation

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.community_fragment_recommend_list.*

class RecommendCommunityFragment : MyBaseFragment<RecommendCommunityModel>() {

    /**
    我的管理的Fragment管理工具类
     */
    private val sManager by lazy {
        // Built on first access, so flContainer is looked up only then; in this class that happens
        // in lazyLoadData, after the view exists.
        FragmentManagerHelper(childFragmentManager, flContainer.id)
    }

    companion object {
        /**
         * Takes no arguments and puts nothing in a Bundle, so every instance starts the same way.
         */
        fun newInstance(): RecommendCommunityFragment {
            return RecommendCommunityFragment()
        }
    }

    /**
    推荐的List
     */
    private val mCommunityFragment: CommunityFragment by lazy {
        // One instance per fragment, created with TYPE_THREE. lazyLoadData adds it to the
        // container and the screening observer calls setTypeSelect on it, so both work on the same
        // list.
        CommunityFragment.newInstance(CommunityFragment.TYPE_THREE)
    }

    private var mCurrentState = MyOnOffsetChangedListener.State.IDLE

    override fun getLayoutId(): Int {
        return R.layout.community_fragment_recommend_list
    }

    // The floating image starts hidden and not clickable; only the COLLAPSED branch of the offset
    // listener reveals it.
    override fun initView(savedInstanceState: Bundle?) {
        lav_01.gone()
        lav_01.isClickable = false
        initRecyclerView()
    }

    /**
    获取是否实名
     */
    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back from RealNameAuthenticationActivity refreshes
        // the prompt. Only the value 1 hides it; any other value shows it.
        val isAuth = UserInfoData.getInstance().isAuth
        if (isAuth == 1) {
            lav_02.gone()
        } else {
            lav_02.visible()
        }
        mRecyclerView_top_view?.start()
    }

    /**
    商学院资讯
     */
    val mTopAdapter: BaseQuickAdapter<ArticleListBean, BaseViewHolder> by lazy {
        // Holds one empty placeholder at index 0 (added in initRecyclerView), followed by the
        // server articles appended in the list observer.
        object :
            BaseQuickAdapter<ArticleListBean, BaseViewHolder>(R.layout.item_commerce_academy) {
            override fun convert(holder: BaseViewHolder, item: ArticleListBean) {
                // Index 0 ignores its item and always shows the fixed guide card that opens the
                // beginner's guide page. For example, after 6 articles arrive the data size is 7,
                // and positions 1 to 6 show articles.
                if (holder.adapterPosition == 0) {
                    holder.setText(R.id.tv_title, "必看!\n新人指南\nNEW")
                    holder.itemView.setOnClickListener {
                        H5Activity.start(
                            "http://h5.example/noviceGuide",
                            getStringExt(R.string.text_BeginnersGuide)
                        )
                    }
                } else {
                    // The title text carries the adapter position after the article title.
                    holder.setText(R.id.tv_title, item.title + "::" + holder.adapterPosition)
                    GlideUtil.loadImage(
                        "http://img.example/" + item.image,
                        holder.getView(R.id.iv_pic)
                    )
                    // Opens the detail page for this article's id, with the article title as the
                    // page title.
                    holder.itemView.setOnClickListener {
                        H5Activity.start(
                            "http://h5.example/schoolDetails/" + item.id,
                            item.title
                        )
                    }
                }
            }
        }
    }

    /**
    商学院资讯
     */
    private fun initRecyclerView() {
        mRecyclerView_top_view?.apply {
            // Lays the carousel out horizontally with a 10-unit horizontal divider and a
            // GallerySnapHelper, so flings settle on a card.
            horizontal()
            divider {
                setDivider(10, true)
                setIncludeVisible(true)
                orientation = DividerOrientation.HORIZONTAL
            }
            adapter = mTopAdapter
            val snapHelper = GallerySnapHelper()
            snapHelper.attachToRecyclerView(this)
        }
        // The placeholder must go in before any server data so that index 0 is always the guide
        // card.
        mTopAdapter.addData(ArticleListBean())
    }

    // Order matters: the child list is added before the request, and initGifView registers with
    // MainActivity, which onDestroyView later undoes.
    override fun lazyLoadData() {
        super.lazyLoadData()
        sManager.add(mCommunityFragment)
        getMViewModel().getArticleList()
        initGifView(lav_01)
    }

    // Stops the carousel while the fragment is hidden; onResume starts it again.
    override fun onStop() {
        super.onStop()
        mRecyclerView_top_view?.stop()
    }

    override fun onBindViewClickListener() {
        /**
        屏幕滚动监听
         */
        appBarLayout.addOnOffsetChangedListener(object : MyOnOffsetChangedListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State,
                verticalOffset: Int
            ) {
                // EXPANDED and the intermediate state do the same things. Only COLLAPSED removes
                // the side margins, uses a flat white background, sets isShowFloatImage and makes
                // the floating image visible and clickable. The other two cancel the view model's
                // timer.
                when (state) {
                    State.EXPANDED -> {
                        //完全展开状态
                        ll_view_01?.setParams(14.dp, 0, 14.dp, 0)
                        ll_view_01?.setBackgroundResource(R.drawable.shape_bg_white_top_radius_10dp)
                        getMViewModel().isShowFloatImage = false
                        getMViewModel()?.timer?.cancel()
                        lav_01.inVisible()
                        lav_01.isClickable = false
                    }
                    State.COLLAPSED -> {
                        //完全折叠状态
                        ll_view_01?.setParams(0, 0, 0, 0)
                        ll_view_01?.setBackgroundColor(getColorExt(R.color.white))
                        getMViewModel().isShowFloatImage = true
                        lav_01.visible()
                        lav_01.isClickable = true
                    }
                    else -> {
                        //中间状态
                        ll_view_01?.setParams(14.dp, 0, 14.dp, 0)
                        ll_view_01?.setBackgroundResource(R.drawable.shape_bg_white_top_radius_10dp)
                        getMViewModel().isShowFloatImage = false
                        getMViewModel()?.timer?.cancel()
                        lav_01.inVisible()
                        lav_01.isClickable = false
                    }
                }
                // Logs the raw offset on every state callback.
                LogUtils.i("verticalOffset::$verticalOffset")
            }
        })

        /**
        动画效果监听
         */
        getMViewModel().setHidAnimationStatusListener(object : MyAnimationListener() {
            override fun onAnimationStart(animation: Animation?) {
                super.onAnimationEnd(animation)
                LogUtils.i("onAnimation::隐藏Hid")
                // The image stops taking clicks as soon as the hide animation starts.
                lav_01.isClickable = false
            }
        })

        /**
        动画效果监听
         */
        getMViewModel().setShowAnimationStatusListener(object : MyAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                LogUtils.i("onAnimation::显示")
                // The image takes clicks again only after the show animation ends, so it cannot be
                // tapped while it is appearing.
                lav_01.isClickable = true
            }
        })

        /**
        点击事件
         */
        arrayOf(
            tv_all_sq,
            tv_sq_type,
            iv_add,
            tv_tip_sq,
            lav_01,
            lav_02
        ).setOnClickNoRepeat {
            //全部社群
            if (it == tv_all_sq) {
                // Each branch compares the tapped view by identity. iv_add and the floating lav_01
                // both call getQuicklyJoin, so the floating image is a shortcut to the same join
                // flow.
                getMViewModel().getSocialTermData(mActivity)
            }
            //社群类型
            else if (it == tv_sq_type) {
                getMViewModel().getSocialTypeData(mActivity)
            }
            //加入社群
            else if (it == iv_add) {
                getMViewModel().getQuicklyJoin(mActivity)
            }
            //商学院
            else if (it == tv_tip_sq) {
                CommerceAcademyActivity.start()
            }
            //悬浮图片加入社群
            else if (it == lav_01) {
                getMViewModel().getQuicklyJoin(mActivity)
            }
            //跳转实名认证
            else if (it == lav_02) {
                RealNameAuthenticationActivity.start()
            }
        }

        // Reacts only when a scroll settles, not on every frame.
        mRecyclerView_top_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //当列表滑动完毕
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = mRecyclerView_top_view.layoutManager
                    val findLastVisibleItemPosition =
                        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    LogUtils.i("onScrollStateChanged::position:00:$findLastVisibleItemPosition")
                    // Fires only when the last card is visible after settling. With the
                    // placeholder plus 6 articles the size is 7, so index 6 must be visible.
                    if (findLastVisibleItemPosition == (mTopAdapter.data.size - 1)) {
                        LogUtils.i("onScrollStateChanged::position::111::$findLastVisibleItemPosition")
                        // intervalRange(0, 5, 0, 1s) emits 0..4 at 0 s, 1 s, 2 s, 3 s and 4 s, so
                        // completion, and the jump back to the start, comes about 4 seconds after
                        // reaching the end. Reaching it again drops the earlier wait, so only the
                        // newest subscription runs and is kept in disposable for onDestroy.
                        disposable?.dispose()
                        disposable = Observable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {

                            }
                            .doOnComplete {
                                // Stops, jumps back to the placeholder card and starts again, so
                                // the carousel loops from the beginning.
                                mRecyclerView_top_view.stop()
                                mRecyclerView_top_view.scrollToPosition(0)
                                mRecyclerView_top_view.start()
                            }.subscribe()
                    }
                }
            }
        })
    }

    /**
     * LiveData回调
     */
    override fun initRequestSuccess() {
        //点击弹窗的回调
        getMViewModel().sCommunityScreeningSuccess.observe(
            this,
            {
                //处理数据是否显示全部
                if (it.isSqType) {
                    // isSqType tells a type-dialog result from a term-dialog result; each updates
                    // only its own label.
                    tv_sq_type.text = it!!.data.name
                } else {
                    // An id of -1 is the "all" choice and gets the fixed label instead of the
                    // item's name.
                    if (it!!.data.id == -1)
                        tv_all_sq.text = "全部社区"
                    else
                        tv_all_sq.text = it!!.data.name
                }
                //刷新话题
                mCommunityFragment.setTypeSelect(it.type_id, it.term_id)
            })
        // Each result is appended after the placeholder, not swapped in. So a second delivery adds
        // duplicates.
        getMViewModel().sAnnouncementListSuccess.observe(this, {
            mTopAdapter.addData(it)
            // Starts the carousel here only when more than five articles arrived, but onResume
            // also calls start whatever the count.
            if (it.size > 5)
                mRecyclerView_top_view.start()
            // Runs on every article delivery, but the stored flag stops the guide once it has been
            // dismissed.
            initGuide01()
        })
    }


    // Kept so that the exact instance registered with MainActivity can be unregistered in
    // onDestroyView.
    var onTouchListener: MyOnTouchListener? = null
    // Holds only the newest rewind subscription, which onDestroy disposes.
    var disposable: Disposable? = null

    /**
    加速和弹悬浮图片
     */
    private fun initGifView(view: View) {
        //注意在加速图片上单独给GestureDetector设置手势监听
        val gestureDetector =
            getMViewModel()?.initGestureDetector(mActivity, view)
        //接口绑定MainActivity中
        onTouchListener = object : MyOnTouchListener {
            override fun onTouch(ev: MotionEvent): Boolean {
                // Every touch MainActivity forwards goes through the floating image's gesture
                // detector. Returning false leaves the event unconsumed for the rest of the
                // activity.
                gestureDetector!!.onTouchEvent(ev)
                return false
            }
        }
        (activity as MainActivity).registerMyOnTouchListener(onTouchListener!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the view model's timer, stops the carousel and ends any pending rewind, so none
        // of them runs after the fragment is gone.
        getMViewModel()?.timer?.cancel()
        mRecyclerView_top_view?.stop()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is null if lazyLoadData never ran, and then there is nothing to unregister.
        if (onTouchListener != null) {
            (activity as MainActivity).unregisterMyOnTouchListener(onTouchListener!!)
        }
    }

    /**
    新手指南提示1
     */
    private fun initGuide01() {
        // The flag is written only when the guide is dismissed, so it is offered again on each
        // article load until the user closes it.
        if (BaseApp.getBaseApp().decodeBoolean("guide_01")) {
            return
        }
        // The callback fires with TYPE_VIEW to fill the inflated layout and with TYPE_DISMISS when
        // it closes; other types are ignored.
        mActivity.newHandGuideNotFocus(R.layout.layout_guide_view_01, true) { view, type ->
            when (type) {
                NewHandBacke.TYPE_VIEW -> {
                    view?.findViewById<TextView>(R.id.tv_tip_content)?.let {
                        // Builds one styled text from three pieces at size 14, where only the
                        // middle piece is white and bold.
                        TextU()
                            .addStr(
                                StrContentBean(
                                    "尊敬的用户，欢迎加入",
                                    R.color.text_color_DEE4FF,
                                    14,
                                    false
                                )
                            )
                            .addStr(
                                StrContentBean(
                                    "心动生活", R.color.white
                                    , 14, true
                                )
                            )
                            .addStr(
                                StrContentBean(
                                    "。我是您的管家阿泰，接下来就由我带您了解平台吧~",
                                    R.color.text_color_DEE4FF, 14, false
                                )
                            )
                            .bindView(it)
                    }
                    view?.findViewById<TextView>(R.id.tv_ok)?.text = "开始引导"
                }
                NewHandBacke.TYPE_DISMISS -> {
                    // Dismissing the first guide starts the second, then marks the first as seen.
                    initGuide02()
                    BaseApp.getBaseApp().putBoolean("guide_01", true)
                }
                else -> {
                }
            }
        }.show()
    }

    /**
    新手指南提示 实名认证
     */
    private fun initGuide02() {
        // Has its own flag, so it can still appear on a later run even if the first guide was
        // already seen.
        if (BaseApp.getBaseApp().decodeBoolean("guide_02")) {
            return
        }
        // Unlike the first guide, this one is anchored to lav_02, the real-name prompt, so it
        // points at that view.
        mActivity.newHandGuide(lav_02, R.layout.layout_guide_view_02, { view, type ->
            when (type) {
                NewHandBacke.TYPE_VIEW -> {
                    view?.findViewById<TextView>(R.id.tv_tip_content)?.let {
                        TextU()
                            .addStr(
                                StrContentBean(
                                    "新用户完成实名后自动加入新手社区，并且活跃点增涨1点。您每日在" +
                                            "社区内可领取到数枚元宝。\n元宝能做什么？详介在“", R.color.text_color_DEE4FF
                                    , 14, false
                                )
                            )
                            .addStr(
                                StrContentBean(
                                    "我的", R.color.white
                                    , 14, true
                                )
                            )
                            .addStr(
                                StrContentBean(
                                    "”-“", R.color.text_color_DEE4FF, 14, false
                                )
                            )
                            .addStr(
                                StrContentBean(
                                    "帮助中心", R.color.white
                                    , 14, true
                                )
                            )
                            .addStr(
                                StrContentBean(
                                    "”查看。", R.color.text_color_DEE4FF, 14, false
                                )
                            )
                            .bindView(it)
                    }
                    view?.findViewById<TextView>(R.id.tv_ok)?.text = "下一步"
                }
                NewHandBacke.TYPE_DISMISS -> {
                    // Dismissing switches the main screen to fragment index 1 and then records the
                    // guide as seen.
                    UserInfoData.getInstance().goMainFragment(1)
                    BaseApp.getBaseApp().putBoolean("guide_02", true)
                }
                else -> {
                }
            }
        }).show()
    }
}
