/*
 * Shows a community's details in one of two modes, the viewer's own community or someone else's,
 * chosen by the "type" extra. initViewData sets the mode-specific panels, then asks eventViewModel
 * for the community intro and starts the first guide step. The observers registered in
 * initRequestSuccess fill the views and keep mData as the latest intro. That intro then drives the
 * claim flow: a tap on lottie_02 runs a task or claims funds, and each success refreshes the
 * counter or reloads the intro. First-run guide overlays chain from guide_03 to guide_04 or
 * guide_05, then guide_06, and each records a boolean flag in BaseApp once dismissed.
 */
package com.bratavel.project.altai.ui.community.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.BaseApp
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.NewHandBacke
import com.bratavel.project.altai.ui.announcement.activity.AnnouncementDetailsActivity
import com.bratavel.project.altai.ui.announcement.activity.CommunityAnnouncementActivity
import com.bratavel.project.altai.ui.community.model.PublicCommunityDetailsModel
import com.bratavel.project.altai.ui.community.bean.SocialIntroBean
import com.bratavel.project.altai.ui.newHandGuide
import com.bratavel.project.altai.ui.newHandGuideNotFocus
import com.bratavel.project.altai.ui.user.MyBalanceLogActivity
import com.bratavel.project.altai.ui.user.MyTcoinLogActivity
import com.project.common.ext.getStringExt
import com.project.common.ext.gone
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible
import com.project.common.utlis.BigDecimalUtils
import com.project.common.utlis.LogUtils
import com.project.common.utlis.StrContentBean
import com.project.common.utlis.TextU

import kotlinx.android.synthetic.main.community_activity_public_details.*

import me.toptas.fancyshowcase.FocusShape

/**
 * 新手社区详情：
 * TYPE_MY = 1//自己
 * TYPE_TA = 2//他（别人）
 */
class PublicCommunityDetailsActivity : MyBaseActivity<PublicCommunityDetailsModel>() {

    /**
     * Mode constants plus a launcher; the mode decides which panels, observers' branches and guide
     * chain are used.
     */
    companion object {
        const val TYPE_MY = 1//自己
        const val TYPE_TA = 2//他（别人）

        //跳转，传入fragment时带请求码返回数据
        fun start(join_id: String, type: Int, fragment: Fragment? = null, code: Int = 0) {
            // The "id" and "type" keys must match the ones read lazily by mJoinId and mType.
            val bundle = Bundle()
            bundle.putString("id", join_id)
            bundle.putInt("type", type)
            // With a fragment, the launch carries the request code, so that fragment receives the
            // result set in the observer; without one the result is not delivered to anyone.
            fragment?.let {
                it.toStartActivity(PublicCommunityDetailsActivity::class.java, code, bundle)
            } ?: let {
                PublicCommunityDetailsActivity::class.java.toStartActivity(bundle)
            }
        }
    }

    /**
     * Read on first access; if the extra is absent this is null and initNetWork sends no request.
     */
    val mJoinId: String? by lazy { intent.getStringExtra("id") }//群聊
    /**
     * Falls back to TYPE_MY when no type extra was passed.
     */
    val mType by lazy { intent.getIntExtra("type", TYPE_MY) } //1自己、2他
    /**
     * Latest intro from the observer; null until the first success, so the detail, claim and
     * announcement clicks do nothing before data arrives.
     */
    var mData: SocialIntroBean? = null
    val CODE = 115054452

    override fun getLayoutId() = R.layout.community_activity_public_details

    override fun isFitsSystemWindows() = false

    override fun isShowTitleBar() = false

    /**
     * Panels are switched before any data loads, so the correct layout shows while the request is
     * in flight; the observer repeats the same toggles on success.
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        if (mType == TYPE_MY) {
            ll_CircleProgressView.visible()//自己
            lottie_01.gone()
            ll_view_jj.gone()
            ll_view_zq.gone()
            ll_bottom_view.gone()
        } else {
            ll_CircleProgressView.gone()//别人
            lottie_01.visible()
            ll_view_jj.visible()
            ll_view_zq.visible()
            ll_bottom_view.visible()
        }

        initNetWork()
        initGuide03()
    }

    private fun initNetWork() {
        mJoinId?.let {
            eventViewModel.getSocialIntro(it, mType, true)
        }
    }

    /**
     * All three observers are bound to this activity's lifecycle, so results arriving after it is
     * destroyed are not delivered to its views.
     */
    override fun initRequestSuccess() {
        eventViewModel.apply {
            sSocialIntroBeanSuccess.observe(this@PublicCommunityDetailsActivity) {
                mData = it

                if (mType == TYPE_MY) {
                    lottie_01.gone()
                    ll_CircleProgressView.visible()
                    //自己:  1=社区总收益   2=基金总收益
                    val ratio = BigDecimalUtils.divideStr(
                        it.social_dividends.toString(),
                        it.all_social_dividends.toString()
                    )
                    // The ratio string becomes a whole percentage by truncation; for example, if
                    // divideStr returns "0.375", progress is 37.
                    val progress: Int = (ratio.toFloat() * 100).toInt()
                    LogUtils.i("sSocialIntroBeanSuccess:progress::${progress}==social_dividends::${it.social_dividends}/${it.all_social_dividends}")
                    mCircleProgressView01.setProgress(progress, 2000)//社区总收益
                    tv_social_dividends.text = it.social_dividends.toString()
                    //基金总收益
                    mCircleProgressView02.setProgress(100, 2000)
                    // The fund ring is always drawn full; only the community ring reflects a
                    // ratio.
                    tv_Fund_fh.text = it.fund_dividends.toString()
                } else {

                    ll_CircleProgressView.gone()
                    lottie_01.visible()
                    //基金进度：最大值与当前值
                    mProgressBar01.max = it.yield.toInt()
                    // max is set before progress because ProgressBar clamps progress to the
                    // current max. Both are truncated: a yield of 10.8 and a fund of 4.5 give max
                    // 10 and progress 4.
                    mProgressBar01.progress = it.fund.toInt()
                    tv_fund_receive.text = "${it.fund}/"
                    tv_yield_total.text = "${it.yield}"

                    //周期进度
                    mProgressBar02.max = it.valid_period
                    // Same order as the fund bar, so cycle cannot be clamped by an older, smaller
                    // max.
                    mProgressBar02.progress = it.cycle
                    tv_cycle_receive.text = "${it.cycle}/"
                    tv_cycle_total.text = "${it.valid_period}"
                    // A receive_count of 0 means today's dividend is still unclaimed, so the claim
                    // animation and today's count are shown.
                    if (it.receive_count == 0) {
                        tv_lq_fh.gone()//可领取
                        lottie_02.visible()
                        tv_Received_num.text = String.format(
                            getStringExt(R.string.community_tip_task_Progress01),
                            it.today_receive
                        )
                    } else {
                        // Already claimed: the label replaces the claim animation, and the counter
                        // shows a fixed value.
                        tv_lq_fh.visible()//已领取
                        lottie_02.gone() //已领取
                        tv_Received_num.text = String.format(
                            getStringExt(R.string.community_tip_task_Progress01),
                            "6"
                        )
                    }

                    // The result is refreshed on every successful load, so a caller that launched
                    // with a request code gets the latest fund and cycle when this screen closes.
                    val intent = Intent()
                    intent.putExtra("fund", it.fund) //当前基金值每次进来都给.
                    intent.putExtra("cycle", it.cycle) //周期.
                    setResult(Activity.RESULT_OK, intent)
                }

                // The returned avatar fields are relative paths that are appended to a fixed image
                // host.
                GlideUtil.loadImage("http://images.cdn.example/${it.avatar}", iv_qun_avatar)
                GlideUtil.loadImage("http://images.cdn.example/${it.user_avatar}", iv_user_avatar)
                // The grade badge resource is resolved from term_id through UserInfoData.
                iv_grade.setImageResource(UserInfoData.getInstance().grade(it.term_id))
                tv_nickName.text = it.name
                tv_member.text = "${it.num}成员"

                // Only the first article is treated as the pinned announcement; tapping tv_content
                // opens that same article.
                if (it.article.isNotEmpty()) {
                    //置顶公告
                    tv_top_tip.text = "${it.article[0].title}"
                    tv_content.text = "${it.article[0].content}"
                    // The content line is hidden when the pinned article has a title but an empty
                    // body.
                    if (it.article[0].content.isNotEmpty()) {
                        tv_content.visible()
                    } else {
                        tv_content.gone()
                    }
                } else {
                    // With no articles, the owner sees a prompt to add one and everyone else sees
                    // an empty notice.
                    if (mType == TYPE_MY) {
                        tv_top_tip.text = "添加公告"
                        tv_content.gone()
                    } else {
                        tv_top_tip.text = "暂无公告!"
                        tv_content.gone()
                    }
                }

            }
            //领取分红的返回结果.
            mViewModel.sReceiveFundsSuccess.observe(this@PublicCommunityDetailsActivity) {
                // After a claim, the reward dialog is shown and the intro is requested again. That
                // reload comes back through the first observer and rebinds receive_count, the bars
                // and the result intent.
                mViewModel.showGetRewardsDialog(this@PublicCommunityDetailsActivity, it.beans)
                this.getSocialIntro(mJoinId!!, mType)//刷新社区信息
            }
            mViewModel.sTaskSuccess.observe(this@PublicCommunityDetailsActivity) {
                // today_receive is kept in sync so that the next tap on lottie_02 compares against
                // the new count without waiting for a reload.
                mData?.let { data ->
                    data.today_receive = it.num
                }
                tv_Received_num.text = String.format(
                    getStringExt(R.string.community_tip_task_Progress01),
                    it.num
                )
            }
        }
    }


    override fun onBindViewClickListener() {
        // One listener serves all eight views; the when block dispatches on which view was
        // clicked.
        setOnClickNoRepeat(
            iv_xq,
            iv_close,
            lottie_02,
            iv_look_more,
            tv_content,
            iv_IM_chat,
            mCircleProgressView01,
            mCircleProgressView02
        ) {
            when (it) {
                iv_xq ->mData?.let {data->
                    CommunityDetailsActivity.start(mType,data)
                }
                // Claiming only proceeds while receive_count is 0. With today_receive at 5 it runs
                // getTask, whose success bumps the count through sTaskSuccess; at 6 or more it
                // claims funds for this community's id.
                lottie_02 -> { //领取收益
                    mData?.let {
                        if (it.receive_count == 0) {
                            if (it.today_receive >= 6) {
                                mViewModel.getReceiveFunds(it.id)
                            } else {
                                mViewModel.getTask()
                            }
                        }
                    }
                }
                iv_look_more -> {
                    mJoinId?.let {
                        // Needs only the join id, so it works before the intro has loaded.
                        CommunityAnnouncementActivity.start(it, mType)
                    }
                }
                tv_content -> {
                    mData?.let {
                        if (it.article.isNotEmpty()) {
                            AnnouncementDetailsActivity.start(it.article[0])
                        }
                    }
                }
                iv_close ->{
                    finish()
                }
                iv_IM_chat ->{
                    // Only displays the public_tip_text string.
                    getStringExt(R.string.public_tip_text).show()
                }
                mCircleProgressView01 ->{//社区总收益
                    // The two rings open balance and T-coin logs respectively.
                    MyBalanceLogActivity.start()
                }
                mCircleProgressView02 ->{//社区贡献收益
                    MyTcoinLogActivity.start()
                }
            }
        }
    }

    private fun initGuide03() {
        // Each guide step persists a flag under its own key; once that flag is true, the step is
        // skipped.
        if (BaseApp.baseApp.decodeBoolean("guide_03")) {
            return
        }

        newHandGuideNotFocus(
            R.layout.layout_guide_view_03,
            true,
            { view, type ->
                when (type) {
                    // The flag is written only on dismissal, so leaving the screen before
                    // dismissing shows this step again next time. The chain continues before the
                    // flag is saved.
                    NewHandBacke.TYPE_DISMISS -> {
                        toGuide()
                        BaseApp.baseApp.putBoolean("guide_03", true)
                    }
                    else -> {
                    }
                }
            }).show()
    }

    private fun toGuide() {
        // The next step depends on the mode: the claim guide for others' communities, the earnings
        // guide for the viewer's own.
        if (mType == TYPE_TA) {//他
            initGuide04()
        } else {//自己
            initGuide05()
        }
    }

    //新手的时候 - 进入别人的社区（领取基金分红）
    private fun initGuide04() {
        if (BaseApp.baseApp.decodeBoolean("guide_04")) {
            return
        }
        // Focuses the claim animation with a rounded rectangle; the tip text alternates muted and
        // white bold segments to highlight key phrases.
        newHandGuide(
            lottie_02,
            R.layout.layout_guide_view_04,
            { view, type ->
                when (type) {
                    NewHandBacke.TYPE_VIEW -> {
                        view?.findViewById<TextView>(R.id.tv_tip_content)?.let {
                            TextU()
                                .addStr(StrContentBean("Hi,欢迎加入", R.color.text_color_DEE4FF,14, false))
                                .addStr(StrContentBean("新手社区", R.color.white,14, true))
                                .addStr(StrContentBean("。您可以在这里", R.color.text_color_DEE4FF,14,false))
                                .addStr(StrContentBean("领取基金分红", R.color.white,14, true))
                                .addStr(StrContentBean("，每日上限", R.color.text_color_DEE4FF,14,false))
                                .addStr(StrContentBean("6次", R.color.white,14, true))
                                .addStr(StrContentBean("。立即", R.color.text_color_DEE4FF,14,false))
                                .addStr(StrContentBean("点击领取", R.color.white,14, true))
                                .addStr(StrContentBean("吧", R.color.text_color_DEE4FF,14,false))
                                .bindView(it)
                        }

                    }
                    NewHandBacke.TYPE_DISMISS -> {
                        // Ends the chain for others' communities.
                        BaseApp.baseApp.putBoolean("guide_04", true)
                    }
                    else -> {
                    }
                }
            },
            true,
            FocusShape.ROUNDED_RECTANGLE,
            5
        ).show()
    }

    //新手的时候 - 进入自己的社区（社区收益）
    private fun initGuide05() {
        if (BaseApp.baseApp.decodeBoolean("guide_05")) {
            return
        }

        // Focuses the earnings rings panel, which is visible only in TYPE_MY mode.
        newHandGuide(
            ll_CircleProgressView,
            R.layout.layout_guide_view_05,
            { view, type ->
                when (type) {
                    NewHandBacke.TYPE_VIEW -> {
                        view?.findViewById<TextView>(R.id.tv_tip_content)?.let {
                            TextU()
                                .addStr(StrContentBean("Hi,伙伴 等你好久啦！您可以在这里", R.color.text_color_DEE4FF,14, false))
                                .addStr(StrContentBean("查看社区当前的收益。\n", R.color.white,14, true))
                                .addStr(StrContentBean("每成功加入一位用户您可以", R.color.text_color_DEE4FF,14,false))
                                .addStr(StrContentBean("获取基金分红", R.color.white,14, true))
                                .bindView(it)
                        }

                    }
                    NewHandBacke.TYPE_DISMISS -> {
                        // Continues to the announcement guide; the order against the flag write
                        // does not matter because guide_06 checks its own key.
                        initGuide06()
                        BaseApp.baseApp.putBoolean("guide_05", true)
                    }
                    else -> {
                    }
                }
            },
            true,
            FocusShape.ROUNDED_RECTANGLE,
            5
        ).show()
    }


    //新手的时候 - 进入自己的社区（社区公告）
    private fun initGuide06() {
        if (BaseApp.baseApp.decodeBoolean("guide_06")) {
            return
        }

        newHandGuide(
            iv_look_more,
            R.layout.layout_guide_view_06,
            { view, type ->
                when (type) {
                    NewHandBacke.TYPE_VIEW -> {
                        view?.findViewById<ImageView>(R.id.iv_Triangle)?.let {
                            // The pointer triangle is moved to iv_look_more's horizontal position
                            // only after that view has a positive x, that is, once it has been
                            // laid out away from the left edge.
                            if (iv_look_more?.x!! > 0 && it != null) {
                                it.x = iv_look_more?.x!!
                            }
                        }
                        view?.findViewById<TextView>(R.id.tv_tip_content)?.let {
                            TextU()
                                .addStr(StrContentBean("点击这里可以", R.color.text_color_DEE4FF,14, false))
                                .addStr(StrContentBean("添加/编辑", R.color.white,14, true))
                                .addStr(StrContentBean("公告", R.color.text_color_DEE4FF,14,false))
                                .bindView(it)
                        }

                    }
                    NewHandBacke.TYPE_DISMISS -> {
                        // Last step of the chain for the viewer's own community.
                        BaseApp.baseApp.putBoolean("guide_06", true)
                    }
                    else -> {
                    }
                }
            },
            true,
            FocusShape.CIRCLE
        ).show()
    }

}
