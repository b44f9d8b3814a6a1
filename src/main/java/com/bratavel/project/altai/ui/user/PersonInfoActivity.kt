/*
 * Shows and edits the signed-in user's profile. onCreate asks the UserModel for the user info, and
 * the observers set up in initRequestSuccess fill the views and copy sex, avatar and area ids into
 * fields. Click handlers open dialogs or other screens; each pick updates those fields and labels
 * and reveals the save button. Saving reads the fields and the current view texts into a string
 * map sent through USER_CHANGE_USER_INFO. The withState observer then shows a message, requests
 * the info again and closes the screen.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.dialog.AreaDialogA
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.bean.UserInfo
import com.bratavel.project.altai.ui.purchase.bean.AdressInfo
import com.bratavel.project.altai.ui.purchase.bean.AreaBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible
import com.project.common.picture.PhotoResultCallbackListener
import com.project.common.picture.PictureSelectorUtil
import com.project.common.utlis.TimeUtil

class PersonInfoActivity : MyBaseActivity<UserModel>() {


    var isFisrt: Boolean = false
    var adressInfo: AdressInfo? = null
    var userInfo: UserInfo? = null
    /**
     * Sex code sent on save. It comes from the loaded userData.sex or from the tag the sex dialog
     * returns; codes 0, 1 and 2 each get their own label when loaded.
     */
    var sex: Int = 0
    /**
     * Avatar path as the server returns it; the image host is prefixed only for display. The first
     * uploaded path replaces it, so the next save sends the new image.
     */
    var avatar: String? = ""
    /**
     * Province, city and county ids, comma-joined on save; for example 11, 1101 and 110101 become
     * "11,1101,110101".
     */
    var p_id: String = ""
    var c_id: String = ""
    var d_id: String = ""
    /**
     * Comma-joined area names. While it is empty, save refuses to send.
     */
    var area_text: String = ""
    var area_code_ids: String = ""
    var arewList: ArrayList<AreaBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Adjust-pan shifts the window instead of resizing it when the keyboard opens, so the
        // intro edit text can stay in view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)

        // The reply arrives through the mViewModel.userInfo observer registered in
        // initRequestSuccess.
        mViewModel.getUserInfo()

    }

    companion object {
        /**
         * Opens this screen with the type in the extras. mType reads it back lazily and falls back
         * to 0 if the extra is absent.
         */
        fun start(type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(PersonInfoActivity::class.java, bundle)
        }
    }

    private val mType: Int by lazy { intent.getIntExtra("type", 0) }


    override fun onResume() {
        super.onResume()

    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "个人信息"

    }

    override fun initRequestSuccess() {
        // Any string posted on the shared eventViewModel replaces the nickname label. Save reads
        // that label as the nickname.
        eventViewModel.string.observe(this, Observer {
            findViewById<TextView>(R.id.a_p_i_tvNickName).text = it
        })

        mViewModel.userInfo.observe(this, Observer {
            userInfo = it
            // Stores the freshly loaded info through UserInfoData with flag 1, so other readers of
            // that holder see the same data.
            UserInfoData.getInstance().setLoginSuccessData(it, 1)
            findViewById<TextView>(R.id.a_p_i_tvId).text = it.id.toString()
            GlideUtil.loadCircleImage(mActivity, "http://images.app.example/" + it.avatar, findViewById<ImageView>(R.id.a_p_i_imvHead))
            findViewById<TextView>(R.id.a_p_i_tvNickName).text = it.nickname
            findViewById<TextView>(R.id.a_p_i_tvPhone).text = it.mobile
            // An is_auth value other than 0 or 1 leaves the label as it was.
            if (it.is_auth == 1) {
                findViewById<TextView>(R.id.a_setting_tvwSmrz).text = "已实名"
            } else if (it.is_auth == 0) {
                findViewById<TextView>(R.id.a_setting_tvwSmrz).text = "未实名"
            }

            // When userData is null, sex, birthday, intro and area keep their previous values.
            if (it.userData != null) {
                if (it.userData.sex == 0) {
                    findViewById<TextView>(R.id.a_p_i_tvSex).text = "保密"
                } else {
                    findViewById<TextView>(R.id.a_p_i_tvSex).visibility = View.VISIBLE
                    if (it.userData.sex == 1) {
                        findViewById<TextView>(R.id.a_p_i_tvSex).text = "女"
                    } else if (it.userData.sex == 2) {
                        findViewById<TextView>(R.id.a_p_i_tvSex).text = "男"
                    }
                }


                findViewById<TextView>(R.id.a_p_i_tvBirthday).text = it.userData.birthday
                // A server text that is empty or the literal "null" leaves area_text empty. Save
                // then stays blocked until an area is picked.
                if (!TextUtils.isEmpty(it.userData.area_text) && !TextUtils.equals(it.userData.area_text, "null")) {
                    findViewById<TextView>(R.id.a_p_i_tvArea).text = it.userData.area_text
                    p_id = it.userData.province.toString()
                    c_id = it.userData.city.toString()
                    d_id = it.userData.county.toString()
                    area_text = it.userData.area_text.toString()
                    area_code_ids = it.userData.area_code_ids.toString()
                }

                sex = it.userData.sex
                findViewById<TextView>(R.id.a_p_i_tvBirthday).text = it.userData.birthday

                findViewById<AppCompatEditText>(R.id.a_p_i_tvPersonJiesao).setText(it.userData.intro)


            }
            avatar = it.avatar
        })
        // Only the first path of the upload result is used, for both the image and avatar.
        mViewModel.sImageSuccess.observe(this, Observer {
            GlideUtil.loadCircleImage(mActivity, "http://images.app.example/" + it.get(0), findViewById<ImageView>(R.id.a_p_i_imvHead))
            avatar = it.get(0)

            findViewById<Button>(R.id.a_p_i_btnSave).visible()
        })

        // Runs after a successful change: shows a toast, requests fresh user info, then finishes
        // this activity.
        mViewModel.withState.observe(this, Observer {
            show("信息修改成功")

            mViewModel.getUserInfo()

            finish()
        })

        // The label shows name and mobile, then the merged address on a new line. The area fields
        // are not touched, so save still sends the earlier area_text and ids.
        eventViewModel.adressInfo.observe(this, Observer<AdressInfo> {
            adressInfo = it
            var str: String = it.name + " " + it.mobile + "\n" + it.mergename
            findViewById<TextView>(R.id.a_p_i_tvArea).text = str

            findViewById<Button>(R.id.a_p_i_btnSave).visible()

        })
    }

    override fun onBindViewClickListener() {
        // One handler for all listed views. The clicked view is matched against fresh findViewById
        // lookups to choose the branch.
        setOnClickNoRepeat(
            findViewById<Button>(R.id.a_p_i_btnSave),
            findViewById<ImageView>(R.id.a_p_i_imvHead),
            findViewById<RelativeLayout>(R.id.a_setting_rltNickname),
            findViewById<TextView>(R.id.a_p_i_tvSex),
            findViewById<RelativeLayout>(R.id.a_setting_rltBirthday),
            findViewById<RelativeLayout>(R.id.a_setting_rltArea),
            findViewById<RelativeLayout>(R.id.a_setting_rltSmrz),
        ) {

            if (it == findViewById<RelativeLayout>(R.id.a_setting_rltSmrz)) {
                RealNameAuthenticationActivity.start()
            } else if (it == findViewById<Button>(R.id.a_p_i_btnSave)) {


                // Validation runs in order: area first, then intro. The first failure shows a
                // toast and returns without sending.
                if (TextUtils.isEmpty(area_text)) {
                    show("请选择省市区")
                    return@setOnClickNoRepeat
                }
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.a_p_i_tvPersonJiesao).text)) {
                    show("请填写个人简介")
                    return@setOnClickNoRepeat
                }

                // Every value is sent as a string, so sex is sent as its decimal code, e.g. "2".
                var map: HashMap<String, String> = HashMap()
                map["avatar"] = avatar.toString()
                map["nickname"] = findViewById<TextView>(R.id.a_p_i_tvNickName).text.toString()
                map["sex"] = sex.toString()
                var birth = findViewById<TextView>(R.id.a_p_i_tvBirthday).text.toString()
                // The birthday is sent without separators, e.g. yyyyMMdd
                if (!birth.isEmpty()) {
                    // A dash-separated date such as "1990-05-20" splits into three parts and
                    // becomes "19900520". Any text without exactly three parts, such as a date
                    // from the picker, is sent unchanged.
                    val list = birth.split("-")

                    if (!list.isNullOrEmpty()) {

                        if (list.size == 3) {
                            birth = list[0] + list[1] + list[2]
                        }
                    }
                }

                map["birthday"] = birth
                map["intro"] = findViewById<AppCompatEditText>(R.id.a_p_i_tvPersonJiesao).text.toString()
                map["area_text"] = area_text

                // Built from the three id fields, not from the area_code_ids loaded with the user
                // info.
                map["area_code_ids"] = p_id + "," + c_id + "," + d_id

                mViewModel.USER_CHANGE_USER_INFO(map)


            } else if (it == findViewById<ImageView>(R.id.a_p_i_imvHead)) {
                // The chosen option's content and tag are ignored, and the picker opens for at
                // most one image. Null entries are dropped before upload, and the uploaded path
                // comes back through sImageSuccess.
                DialogHelper.getInstance()
                    .showChangeHeadDialog(mActivity, object : DialogStringListener {
                        override fun onCallbackString(content: String, tag: Int) {
                            PictureSelectorUtil.getInstance()
                                .selectPictureUI(
                                    mActivity,
                                    1,
                                    object : PhotoResultCallbackListener {
                                        override fun onImgResult(
                                            result: List<LocalMedia?>?,
                                            imgPath: ArrayList<String>,
                                        ) {
                                            if (!result.isNullOrEmpty()) {
                                                mViewModel.updateFile(result.filterNotNull())
                                            }
                                        }
                                    }
                                )
                        }
                    })
            } else if (it == findViewById<RelativeLayout>(R.id.a_setting_rltNickname)) {
                NIckNameInfoActivity.start()
            } else if (it == findViewById<TextView>(R.id.a_p_i_tvSex)) {
                // The dialog's tag becomes the sex code sent on save, and its content becomes the
                // label.
                DialogHelper.getInstance()
                    .showSelecteSexDialog(mActivity, 0, object : DialogStringListener {
                        override fun onCallbackString(content: String, tag: Int) {
                            Log.e("Sex", content + "》" + tag)
                            findViewById<TextView>(R.id.a_p_i_tvSex).text = content
                            findViewById<TextView>(R.id.a_p_i_tvSex).tag = tag.toString()
                            sex = tag
                            findViewById<Button>(R.id.a_p_i_btnSave).visible()
                        }
                    }, 2)
            } else if (it == findViewById<RelativeLayout>(R.id.a_setting_rltBirthday)) {


                // The picked date is already formatted as yyyyMMdd, so the save step leaves it
                // unsplit.
                DialogHelper.getInstance()
                    .showSelecteTimeDialog(this@PersonInfoActivity) { date, v ->
                        val timeStr = TimeUtil.getTimes(date, "yyyyMMdd")
                        findViewById<TextView>(R.id.a_p_i_tvBirthday).text = timeStr
                        Log.e("personBirthday", "$timeStr")
                        findViewById<Button>(R.id.a_p_i_btnSave).visible()
                    }
            } else if (it == findViewById<RelativeLayout>(R.id.a_setting_rltArea)) {

                // The listener is attached right after show. A pick stores the ids and
                // comma-joined names, while the label shows the names run together with no
                // separator.
                val areaDialogA = AreaDialogA.newInstance()
                areaDialogA.show(supportFragmentManager, "Area")
                areaDialogA.setListener(object : AreaDialogA.AddressSelecterListener {
                    override fun selecterAddress(areaBean: AreaBean) {
                        p_id = areaBean.p_id.toString()
                        c_id = areaBean.c_id.toString()
                        d_id = areaBean.d_id.toString()
                        area_text = areaBean.p_name + "," + areaBean.c_name + "," + areaBean.d_name

                        findViewById<TextView>(R.id.a_p_i_tvArea).text =
                            areaBean.p_name + areaBean.c_name + areaBean.d_name

                        findViewById<Button>(R.id.a_p_i_btnSave).visible()
                    }

                })

            }
        }
    }


    /**
     * Layout that supplies every view id looked up in this activity.
     */
    override fun getLayoutId(): Int {
        return R.layout.a_pinfo_layout
    }

}
