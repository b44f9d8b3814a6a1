/*
 * Runs a community-join flow. A network query fetches quick-join suggestions, and the first one
 * fills a recommendation dialog. Joining from there opens a confirmation dialog that checks the
 * user's coin balance, then asks for a payment password before posting the join request. The
 * recommendation dialog and its view are kept in fields, so tapping "change" refills the open
 * dialog instead of stacking a new one. After a join request returns, a live-data flag and the
 * shared event view model are updated so observers can refresh lists and user info.
 */
package com.bratavel.project.altai.ui.community.model

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.getEventViewModel
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.community.CommunityHttpRequset
import com.bratavel.project.altai.ui.community.bean.SocialListBean03
import com.bratavel.project.altai.ui.user.MyStarVipActivity
import com.google.android.material.imageview.ShapeableImageView
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.ext.gone
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.ext.show
import com.project.common.ext.visible
import com.project.common.utlis.StrContentBean
import com.project.common.utlis.TextU

open class JoinTheCommunityModel : CommunityPopupViewModel() {
    /**
     * Holds the inflated recommendation layout. It is replaced only when the dialog field is null.
     */
    var view: View? = null
    /**
     * Non-null only while a recommendation dialog exists. The dismiss listener sets it back to
     * null.
     */
    var dialog: AlertDialog? = null


    /**
     * Uses only the first suggestion returned. An empty result shows a message and opens no
     * dialog.
     */
    fun getQuicklyJoin(activity: AppCompatActivity, isShowDialog: Boolean = true) {
        rxHttpRequest {
            onRequest = {
                val query = CommunityHttpRequset.getQuicklyJoin().await()
                if (query.isNotEmpty()) {
                    showRecommendedCommunityDialog(activity, query[0])
                } else {
                    show("暂无数据")
                }
            }
            // Maps isShowDialog to loadingType: true gives 1, false gives 0.
            loadingType = if (isShowDialog) 1 else 0
        }
    }


    fun showRecommendedCommunityDialog(
        activity: AppCompatActivity,
        data: SocialListBean03
    ) {
        // Skips building or showing a dialog for an activity that is already finishing.
        if (activity.isFinishing) return

        // Builds the dialog once and reuses it while it stays open, so later calls only rebind the
        // views below.
        if (dialog == null) {
            view =
                activity.layoutInflater.inflate(R.layout.dialog_community_recommendation, null, false)
            dialog = centerDialogView(activity, view!!)
            // Clearing the field here makes the next call inflate a fresh layout and dialog.
            dialog?.setOnDismissListener {
                dialog?.dismiss()
                dialog = null
            }
        }

        view?.findViewById<TextView>(R.id.tv_community_daily_active)?.text =
            String.format(getStringExt(R.string.tip_community_active), data.active)

        view?.findViewById<TextView>(R.id.tv_title)?.text = data.name

        view?.findViewById<TextView>(R.id.tv_team_num)?.text = "${data.num}成员"

        view?.findViewById<TextView>(R.id.tv_remark)?.text = data.type_name
        view?.findViewById<ImageView>(R.id.iv_top_view)
            ?.setImageResource(UserInfoData.getInstance().grade(data.term_id))
        GlideUtil.loadImage(data.avatar, view?.findViewById<ShapeableImageView>(R.id.iv_cover))

        view?.findViewById<TextView>(R.id.tv_money_01)?.apply {
            TextU().addStr(StrContentBean("建设基金\n", R.color.text_color_333333, 13, false))
                .addStr(StrContentBean(data.join_cose.toString(), R.color.text_color_ffc825, 20, true))
                .addStr(StrContentBean("元宝", R.color.text_color_ffc825, 13, true))
                .bindView(this)
        }
        view?.findViewById<TextView>(R.id.tv_money_02)?.apply {
            TextU().addStr(StrContentBean("预收益\n", R.color.text_color_333333, 13, false))
                .addStr(StrContentBean(data.estimated_income.toString(), R.color.text_color_ffc825, 20, true))
                .addStr(StrContentBean("元宝", R.color.text_color_ffc825, 13, true))
                .bindView(this)
        }
        view?.findViewById<TextView>(R.id.tv_money_03)?.apply {
            TextU().addStr(StrContentBean("周期\n", R.color.text_color_333333, 13, false))
                .addStr(StrContentBean(data.valid_period.toString(), R.color.text_color_ffc825, 20, true))
                .bindView(this)
        }

        // Runs the query again with loading shown. Because the open dialog is still non-null, the
        // new suggestion overwrites these views in place.
        view?.findViewById<TextView>(R.id.tv_Change)?.setOnClickListener {
            getQuicklyJoin(activity)
        }

        view?.findViewById<TextView>(R.id.tv_quit)?.setOnClickListener {
            dialog?.dismiss()
        }

        // Dismissing first clears the dialog field through the listener. Passing true for isKsAdd
        // marks this join as coming from the recommendation path.
        view?.findViewById<ImageView>(R.id.tv_add)?.setOnClickListener {
            dialog?.dismiss()
            showAddCommunityDialog(activity, data.join_cose, data.s_id, data.term_id, true)
        }

        // Avoids calling show again when a "change" refresh rebinds a dialog that is already
        // visible.
        if (!dialog!!.isShowing) {
            dialog?.show()
        }
    }


    /**
     * Builds a new dialog on every call. Nothing is cached here, unlike the recommendation dialog.
     */
    fun showAddCommunityDialog(
        activity: Activity,
        join_cose: Float,
        s_id: String,
        term_id: Int,
        isKsAdd: Boolean = false
    ) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_add_community_tip, null, false)

        val dialog = centerDialogView(activity, view)

        val myCoin = UserInfoData.getInstance().coin

        view.findViewById<TextView>(R.id.tv_title_tip)
            .text = "是否支付${join_cose}元宝加入社区？"

        view.findViewById<TextView>(R.id.tv_jb_num).text = myCoin.toString()

        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        // For example, with a balance of 5 and a cost of 10, the confirm button is disabled and
        // greyed out, and the store entrance is shown. With a balance of 10 and a cost of 10, the
        // button stays enabled.
        if (myCoin < join_cose) {
            tvConfirm.text = "元宝不足"
            tvConfirm.isEnabled = false
            tvConfirm.setTextColor(getColorExt(R.color.c_959595))
            view.findViewById<View>(R.id.clEntrance).visible()
        } else {
            view.findViewById<View>(R.id.clEntrance).gone()
        }

        view.findViewById<TextView>(R.id.tvGoStore).setOnClickListener {
            dialog?.dismiss()
            MyStarVipActivity.start()
        }

        view.findViewById<TextView>(R.id.tv_quit).setOnClickListener {
            dialog?.dismiss()
        }

        // Closes the confirmation dialog, then hands over to the password step.
        tvConfirm.setOnClickListener {
            dialog?.dismiss()
            addSocialJoin(activity, s_id, term_id, isKsAdd)
        }

        dialog?.show()
    }

    /**
     * Receives the isKsAdd value of the last join, so observers can tell which path started it.
     */
    val sAddSocialJoinSuccess by lazy { UnPeekLiveData<Boolean>() }


    fun addSocialJoin(
        activity: Activity,
        s_id: String,
        term_id: Int,
        isKsAdd: Boolean
    ) {
        // The lambda's argument, which comes from the password dialog, is sent as the third
        // request parameter. The flags and the user-info reload below run only after the awaited
        // request returns.
        showPayPwdDialog(activity) {
            rxHttpRequest {
                onRequest = {
                    CommunityHttpRequset.getAddSocialJoin(s_id, term_id, it).await()
                    sAddSocialJoinSuccess.value = isKsAdd
                    getEventViewModel().sCommunityListRefreshSuccess.value = true
                    getEventViewModel().getUserInfo(false)
                }
            }
        }
    }
}
