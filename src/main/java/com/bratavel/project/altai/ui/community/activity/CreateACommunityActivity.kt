/*
 * Drives a screen that either creates a community or edits an existing one, picked by the "type"
 * extra, with an optional "data" bean used for editing. Picks from the avatar, type, level and
 * name rows flow back through the photo callback, the view model's observers and onActivityResult.
 * These fill imageUrl, type_id, term_id and the name text. The confirm button checks these in
 * create mode and submits behind a pay-password dialog; in edit mode it submits the bean's s_id
 * with the current name, avatar and intro. The submit-success observer either shows a message and
 * refreshes the intro, or opens the success page and closes this screen.
 */
package com.bratavel.project.altai.ui.community.activity

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.community.SuccessPageActivity
import com.bratavel.project.altai.ui.community.bean.SocialIntroBean
import com.bratavel.project.altai.ui.community.model.CreateACommunityModel
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.ext.gone
import com.project.common.ext.getColorExt
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible
import com.project.common.picture.PhotoResultCallbackListener
import com.project.common.picture.PictureSelectorUtil
import com.project.common.utlis.LogUtils
import kotlinx.android.synthetic.main.community_activity_create_community.*

/**
 * 描述：创建社区 编辑社区
 */
class CreateACommunityActivity : MyBaseActivity<CreateACommunityModel>(),PhotoResultCallbackListener {

    // Set by the first empty-intro warning so that a second tap with an empty intro goes on to
    // payment; nothing resets it.
    var isIntroduce = false

    //1：创建社区 2：编辑社区
    val mType by lazy {
        // Read lazily from the launching intent; a missing extra means create mode, and only the
        // value 1 takes the create branches, so any other value follows the edit branches.
        intent.getIntExtra("type", TYPE_CREATE)
    }
    private val mData by lazy {
        // Null in create mode because start only puts it for TYPE_EDIT; every use here goes
        // through a null-safe call.
        intent.getParcelableExtra<SocialIntroBean>("data")
    }

    //头像
    var imageUrl = ""

    //社区所属分类id
    var type_id = ""

    //社区的创建等级
    var term_id = ""

    //跳转code
    val CODE_NAME = 1004

    // One handler serves all six views and dispatches on the clicked view.
    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            iv_avatar,
            tv_look,
            ll_choose_view01,
            ll_choose_view02,
            ll_choose_view03,
            tv_create_edit_determine,
        ) {
            when (it) {
                //头像
                iv_avatar -> {
                    // This activity is passed as the callback, so picked images arrive in
                    // onImgResult.
                    PictureSelectorUtil.getInstance()
                        .selectPictureUI(mActivity, 1, this)
                }
                //查看规则
                tv_look -> mViewModel.showCreateRuleDialog(this)
                //所属类型
                ll_choose_view01 -> mViewModel.getSocialTypeData(this, false)
                //社区等级
                ll_choose_view02 ->mViewModel.getSocialTermData(this, false)
                //社区名称
                ll_choose_view03 ->{
                    // The current name is passed only when edit data exists, so the name screen
                    // can start from it.
                    val bundle = Bundle().apply { mData?.let { putString("name", mData!!.name) } }
                    // The chosen name comes back in onActivityResult under CODE_NAME.
                    toStartActivity(this, CommunityNameActivity::class.java, CODE_NAME, bundle)
                }
                //确定 创建
                tv_create_edit_determine -> {
                    val introduce = et_Introduction.text.toString().trim()
                    val communitText = tv_community_name.text.toString().trim()
                    // Checks run in order and stop at the first failure; with a photo but no type
                    // chosen, only the type message shows.
                    if (mType == TYPE_CREATE) {
                        //创建社区
                        if (imageUrl.isEmpty()) {
                            show("请为社区选择一张好看照片")
                            return@setOnClickNoRepeat
                        } else if (tv_Belonging_to.text.toString().trim().isEmpty()) {
                            show("请选择社区所属类型")
                            return@setOnClickNoRepeat
                        } else if (tv_Createlevel.text.toString().trim().isEmpty()) {
                            show("请选择社区创建等级")
                            return@setOnClickNoRepeat
                        } else if (communitText.isEmpty()) {
                            show("请选择为社区取好听的名字")
                            return@setOnClickNoRepeat
                        } else if (introduce.isEmpty() && !isIntroduce) {
                            //简介为空时只提示一次
                            show("说点什么吧~吸引朋友加入你的社区")
                            // On the next tap with an empty intro this branch is skipped and the
                            // pay-password dialog opens.
                            isIntroduce = true
                            return@setOnClickNoRepeat
                        } else {
                            // Submission only happens inside the dialog's callback, whose value is
                            // passed as the last argument.
                            mViewModel.showPayPwdDialog(this) {
                                mViewModel.getSocialModify(
                                    "",
                                    TYPE_CREATE,
                                    type_id,
                                    communitText,
                                    imageUrl,
                                    term_id,
                                    introduce, it
                                )
                            }
                        }
                    } else {
                        //编辑社区
                        mData?.let {
                            // Edit mode sends empty type and term ids; if mData is null, tapping
                            // does nothing.
                            mViewModel.getSocialModify(
                                it.s_id,
                                TYPE_EDIT,
                                "",
                                communitText,
                                imageUrl,
                                "",
                                introduce
                            )
                        }
                    }
                }
            }
        }
    }

    override fun initRequestSuccess() {
        //社区选项
        mViewModel.sCommunityScreeningSuccess.observe(this) {
            // One LiveData carries both kinds of choice; isSqType marks a type choice, otherwise
            // it is a level choice.
            if (it.isSqType) {
                tv_Belonging_to.text = it.data?.name
                type_id = it.type_id
            } else {
                //社区的数据等级
                term_id = it.term_id
                // The level item's data must be present here, since its id is forced non-null.
                gradeLevel(it.data?.id!!)
            }
        }
        //上传图片
        mViewModel.sImageSuccess.observe(this) {
            if (it.isNotEmpty()) {
                // Only the first uploaded path is kept, stored relative; the full URL is built
                // just for display.
                imageUrl = it[0]
                GlideUtil.loadCircle(mActivity,iv_avatar,"http://images.example/" + it[0])
                visible(iv_tip_pz)
            }
        }
        //创建or编辑 社区
        mViewModel.sSocialModifySuccess.observe(this) {
            // Edit mode stays on the screen after success, while create mode leaves it.
            if (mType == TYPE_EDIT) {
                show("社区修改成功")
                // 修改成功后刷新社区简介
                mData?.let { eventViewModel.getSocialIntro(it.id, CommunityDetailsActivity.TYPE_MY) }
            } else {
                SuccessPageActivity.start()
                finish()
            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // Create mode shows the intro and type rows; edit mode hides them and prefills from mData.
        if (mType == TYPE_CREATE) {
            tv_title.text = "创建社区"
            tv_create_edit_determine.text = "创建"
            //社区简介
            visible(ll_view_02)
            //社区类型
            visible(ll_crate_type)
        } else {
            tv_title.text = "编辑社区"
            tv_create_edit_determine.text = "确认修改"
            //社区简介
            gone(ll_view_02)
            //社区类型
            gone(ll_crate_type)
            //加载数据
            mData?.let {
                GlideUtil.loadImage(
                    "http://images.example/" + it.avatar,
                    iv_avatar
                )
                tv_community_name.text = it.name
                et_Introduction.setText(it.intro)
                // Keeps the existing avatar path so an edit without a new photo resubmits it.
                imageUrl = it.avatar
            }
        }
    }

    override fun onImgResult(result: List<LocalMedia?>?, imgPath: ArrayList<String>) {
        // Uploads only when the picker returned paths; null media entries are dropped first.
        if (imgPath.isNotEmpty()) {
            mViewModel.uploadImage(result.orEmpty().filterNotNull())
        }
    }

    /**
     * 实现 onActivityResult 设置选择的值回填
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes or a cancelled result leave the name alone; a result without a
        // "name" extra sets the text to null.
        if (requestCode == CODE_NAME && resultCode == Activity.RESULT_OK) tv_community_name.text =
            data?.getStringExtra("name")
    }

    /**
     * 判断 用户等级是否满足社区创建等级
     */
    fun gradeLevel(num: Int) {
        val level = UserInfoData.getInstance().getUserLevel()
        LogUtils.i("gradeLevel::level::$level==num::$num")
        // Example: a required level of 3 with a user level of 2 greys out and disables the button;
        // a required 2 with a user level of 2 enables it.
        if (num > level) {
            tv_create_edit_determine.text = "权限不足"
            tv_create_edit_determine.setBackgroundResource(R.drawable.shape_bg_e6e6e6_r17)
            tv_create_edit_determine.isClickable = false
            tv_create_edit_determine.setTextColor(getColorExt(R.color.text_color_999999))
        } else {
            // This replaces the "创建" label set in initViewData.
            tv_create_edit_determine.text = "确定"
            tv_create_edit_determine.setBackgroundResource(R.drawable.shape_bg_ffc825ff_r27)
            tv_create_edit_determine.isClickable = true
            tv_create_edit_determine.setTextColor(getColorExt(R.color.text_color_333333))
        }
        // Values outside 0 to 6 leave the level text unchanged, so in create mode an unset level
        // still fails the empty-level check.
        when (num) {
            0 -> tv_Createlevel.text = "新手社区"
            1 -> tv_Createlevel.text = "一级社区"
            2 -> tv_Createlevel.text = "二级社区"
            3 -> tv_Createlevel.text = "三级社区"
            4 -> tv_Createlevel.text = "四级社区"
            5 -> tv_Createlevel.text = "五级社区"
            6 -> tv_Createlevel.text = "六级社区"
        }
    }

    companion object {
        const val TYPE_CREATE = 1
        const val TYPE_EDIT = 2

        /**
         * mType :  1:创建社区 2：编辑社区
         * data : 编辑社区需要传递的参数
         */
        fun start(mType: Int, data: SocialIntroBean? = null) {
            val bundle = Bundle().apply {
                putInt("type", mType)
                // The data bean is dropped unless the mode is edit and a bean was given.
                if (mType == TYPE_EDIT && data != null) {
                    putParcelable("data", data)
                }
            }
            toStartActivity(CreateACommunityActivity::class.java, bundle)
        }
    }

    // This layout supplies the synthetic view references used throughout.
    override fun getLayoutId(): Int =R.layout.community_activity_create_community
}
