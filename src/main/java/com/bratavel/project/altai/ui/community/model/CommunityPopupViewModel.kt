/*
 * Drives two bottom-sheet pickers for filtering community content, one by type and one by level,
 * plus a payment-password dialog. Each list is fetched through rxHttpRequest only while its cache
 * is empty, kept in mSocialTypeData or mSocialTermData, and reused on later calls, optionally led
 * by a preselected "全部" entry. Confirming a picker stores the chosen id in typeId or termId and
 * posts both current ids to sCommunityScreeningSuccess, so a type choice also carries the last
 * level choice and the reverse. Both adapters are created once and reused by every dialog opening.
 */
package com.bratavel.project.altai.ui.community.model

import android.app.Activity
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.community.adapter.CommunityGradeTypeAdapter
import com.bratavel.project.altai.ui.community.adapter.CommunityTypeAdapter
import com.bratavel.project.altai.ui.community.bean.SocialTypeBean
import com.bratavel.project.altai.ui.model.GestureDetectorModel
import com.bratavel.project.altai.ui.user.PayPass1Activity
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.dialog.DialogSetUp
import com.project.common.dialog.PayPwdListener
import com.project.common.dialog.PwdDialog
import com.project.common.ext.divider
import com.project.common.ext.grid
import com.project.common.widget.decoration.DividerOrientation

open class CommunityPopupViewModel : GestureDetectorModel(),
        DialogSetUp {
    /**
     * Event payload; isSqType is true when the type picker emits it and false when the level
     * picker does, so observers can tell which filter changed.
     */
    class CommunitySelectTypeBean(val type_id: String, val term_id: String, val data: SocialTypeBean, val isSqType: Boolean = false)

    /**
     * Gets exactly one value each time a picker's finish button finds a selected entry.
     */
    val sCommunityScreeningSuccess: UnPeekLiveData<CommunitySelectTypeBean> by lazy {
        UnPeekLiveData<CommunitySelectTypeBean>()
    }

    /**
     * An empty string means no filter on that dimension, which is what choosing the "全部" entry
     * produces.
     */
    var typeId = ""
    var termId = ""

    val mSocialTypeData by lazy { arrayListOf<SocialTypeBean>() }
    val mSocialTermData by lazy { arrayListOf<SocialTypeBean>() }

    fun getSocialTypeData(activity: Activity,
                          isAll: Boolean = true) {
        // The network is hit only while the cache is empty. If the response is empty and isAll is
        // false, the list stays empty and the next call fetches again.
        if (mSocialTypeData.isEmpty()) {
            rxHttpRequest {
                onRequest = {
                    val dataArray = CommunityHttpRequset.getSocialType().await()

                    mSocialTypeData.clear()

                    if (isAll) {
                        // Id 0 marks "all types". It starts selected, and the finish handler turns
                        // id 0 back into an empty typeId.
                        mSocialTypeData.add(SocialTypeBean(id = 0, name = "全部", isSelecter = true))
                    }
                    mSocialTypeData.addAll(dataArray)

                    showCommunityScreeningDialog(activity)
                }
            }
        } else {
            showCommunityScreeningDialog(activity)
        }
    }

    fun getSocialTermData(activity: Activity,
                          isAll: Boolean = true) {
        if (mSocialTermData.isEmpty()) {
            rxHttpRequest {
                onRequest = {
                    val dataArray = CommunityHttpRequset.getSocialTerm().await()
                    mSocialTermData.clear()
                    if (isAll) {
                        // The level list marks "all" with id -1, not 0, and its finish handler
                        // maps -1 to an empty termId.
                        mSocialTermData.add(SocialTypeBean(id = -1, name = "全部", isSelecter = true))
                    }
                    mSocialTermData.addAll(dataArray)

                    showCommunityLevelScreeningDialog(activity)
                }
            }
        } else {
            showCommunityLevelScreeningDialog(activity)
        }
    }

    fun showCommunityScreeningDialog(activity: Activity) {
        // With nothing cached, no dialog is shown.
        if (mSocialTypeData.isEmpty()) return

        val contentView = activity.layoutInflater.inflate(R.layout.dialog_community_screening, null, false)

        val dialog = activity.bottomDialogView(contentView)

        contentView.findViewById<TextView>(R.id.tv_title).text = "选择社区类型"

        contentView.findViewById<RecyclerView>(R.id.mRecyclerView_type)?.run {
            grid(3) //dsl:网格布局管理器
            divider {
                orientation = DividerOrientation.GRID
            } //dsl:分割线
            adapter = mCommunityTypeAdapter //dsl:设置 adapter
        }

        mCommunityTypeAdapter.setList(mSocialTypeData)
        // Single-select behaviour: every flag is cleared, then only the tapped item is marked, and
        // the whole grid is redrawn.
        mCommunityTypeAdapter.setOnItemClickListener { adapter, view, position ->

            val items = adapter.data as ArrayList<SocialTypeBean>
            items.forEach {
                if (it.isSelecter) {
                    it.isSelecter = false
                }
            }

            items[position].isSelecter = true

            adapter.notifyDataSetChanged()
        }

        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener {

            // The first selected entry wins. If none is selected, nothing is emitted and the
            // dialog stays open. For example, tapping "全部" then finish gives id 0, so typeId
            // becomes "" while termId keeps its earlier value.
            mCommunityTypeAdapter.data.forEachIndexed { index, socialTypeBean ->
                if (socialTypeBean.isSelecter) {
                    typeId = if (socialTypeBean.id == 0) "" else "${socialTypeBean.id}"
                    sCommunityScreeningSuccess.value = CommunitySelectTypeBean(type_id = typeId, term_id = termId, data = socialTypeBean, isSqType = true)
                    dialog.dismiss()
                    return@setOnClickListener
                }
            }
        }


        dialog?.show()
    }

    private val mCommunityTypeAdapter by lazy { CommunityTypeAdapter() }
    private val mCommunityGradeTypeAdapter by lazy { CommunityGradeTypeAdapter() }

    /**
     * Unlike the type picker, this has no empty-list guard, so it opens even when mSocialTermData
     * is empty.
     */
    fun showCommunityLevelScreeningDialog(activity: Activity) {
        val contentView = activity.layoutInflater.inflate(R.layout.dialog_community_screening, null, false)

        val dialog = activity.bottomDialogView(contentView)

        contentView.findViewById<TextView>(R.id.tv_title).text = "选择社区等级"

        contentView.findViewById<RecyclerView>(R.id.mRecyclerView_type)?.run {
            grid(3) //dsl:网格布局管理器
            divider {
                orientation = DividerOrientation.GRID
            } //dsl:分割线
            adapter = mCommunityGradeTypeAdapter //dsl:设置 adapter
        }

        mCommunityGradeTypeAdapter.setList(mSocialTermData)
        // Same single-select rule as the type grid: all flags are cleared before the tapped level
        // is marked.
        mCommunityGradeTypeAdapter.setOnItemClickListener { adapter, view, position ->

            val items = adapter.data as ArrayList<SocialTypeBean>
            items.forEach {
                if (it.isSelecter) {
                    it.isSelecter = false
                }
            }

            items[position].isSelecter = true

            adapter.notifyDataSetChanged()
        }

        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener {

            // For example, choosing a level with id 3 sets termId to "3" and emits it alongside
            // the current typeId with isSqType false.
            mCommunityGradeTypeAdapter.data.forEachIndexed { index, socialTypeBean ->
                if (socialTypeBean.isSelecter) {
                    termId = if (socialTypeBean.id == -1) "" else "${socialTypeBean.id}"
                    sCommunityScreeningSuccess.value = CommunitySelectTypeBean(type_id = typeId, term_id = termId, data = socialTypeBean, isSqType = false)
                    dialog.dismiss()
                    return@setOnClickListener
                }
            }
        }


        dialog?.show()
    }


    /**
     * Passes the entered password straight to the caller's listener and routes the forgot-password
     * action to onForgotPwd. The trailing 1 is the tag handed to PwdDialog.
     */
    fun showPayPwdDialog(activity: Activity, listener: (String) -> Unit) {
        PwdDialog(activity).showPwdDialog(object : PayPwdListener {

            override fun onPwdListener(password: String, tag: Int) {
                super.onPwdListener(password, tag)
                listener(password)
            }

            override fun onForgotPwdListener(password: String, tag: Int) {
                onForgotPwd()
            }
        }, 1)
    }

    /**
     * Runs the inherited handling first, then opens PayPass1Activity with argument 1.
     */
    override fun onForgotPwd() {
        super.onForgotPwd()
        PayPass1Activity.start(1)
    }

    val sSocialTypeSuccess: UnPeekLiveData<String> by lazy {
        UnPeekLiveData<String>()
    }
}
