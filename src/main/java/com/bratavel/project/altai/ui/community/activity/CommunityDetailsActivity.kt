/*
 * Shows one community's details from a SocialIntroBean passed in the intent and fills the layout's
 * images and text from it. initViewData reads the bean and binds it through initData.
 * initRequestSuccess subscribes to a shared event so the screen rebinds after an edit. The
 * right-hand title text is shown as an edit button only for TYPE_MY, and it opens
 * CreateACommunityActivity with the current bean. The start helper writes the bean and type under
 * the same "data" and "type" keys that the activity reads back.
 */
package com.bratavel.project.altai.ui.community.activity

import android.os.Bundle
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.community.bean.SocialIntroBean
import com.project.common.base.BaseViewModel
import com.project.common.ext.getStringExt
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible
import kotlinx.android.synthetic.main.community_activity_details.*

/**
 * @Description 社区详情
 */
class CommunityDetailsActivity : MyBaseActivity<BaseViewModel>() {
    // A launch without a "type" extra falls back to TYPE_MY, so that screen shows the edit button.
    private val mType by lazy { intent.getIntExtra("type", TYPE_MY) }
    // When this is null, nothing is bound and the edit button does nothing. It starts as the
    // intent's bean and follows each bean posted after an edit.
    private var mData: SocialIntroBean? = null

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "社区详情"
        mData = intent.getParcelableExtra("data")
        initData(mData)
    }

    // A null bean leaves every view untouched. Each call rewrites all the bound views, so a newer
    // bean replaces all earlier values. The edit button is made visible here but never hidden
    // again.
    private fun initData(data: SocialIntroBean?) {
        data?.apply {
            if (mType == TYPE_MY) {
                mTv_Right_Text?.text = "编辑"
                mTv_Right_Text?.visible()
            }
            GlideUtil.loadImage("http://images.example/${avatar}", iv_qun_avatar)
            tv_qun_nickName.text = name
            tv_qun_num.text = "${num}成员"
            tv_type_name.text = type_name
            tv_Introduction.text = intro
            // The active value fills the format placeholder in the tip_community_active string.
            tv_Tip_active.text = String.format(getStringExt(R.string.tip_community_active), active)
            GlideUtil.loadImage("http://images.example/${user_avatar}", iv_user_avatar_02)
            tv_user_name.text = user_nickname
            iv_grade_lv.setImageResource(UserInfoData.getInstance().grade(term_id))
            tv_jj_tb.text = create_cost
            tv_jj_tb_02.text = estimated_income
            tv_jj_tb_03.text = valid_period.toString()
        }
    }

    override fun initRequestSuccess() {
        // Rebinds the views from each posted bean and keeps it in mData, which the edit button
        // passes on.
        eventViewModel.sSocialIntroBeanSuccess.observe(this) {
            mData = it
            initData(it)
        }
    }

    override fun onBindViewClickListener() {
        mTv_Right_Text?.setOnClickListener {
            mData?.let {
                // This always passes TYPE_TA, whatever type this screen was opened with.
                CreateACommunityActivity.start(TYPE_TA, it)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.community_activity_details

    companion object {
        const val TYPE_MY = 1
        const val TYPE_TA = 2

        /**
         * The keys must match the ones read by mType and initViewData, or the screen opens with no
         * data and the default type.
         */
        fun start(type: Int, data: SocialIntroBean) {
            val bundle = Bundle().apply {
                putParcelable("data", data)
                putInt("type", type)
            }
            CommunityDetailsActivity::class.java.toStartActivity(bundle)
        }
    }
}
