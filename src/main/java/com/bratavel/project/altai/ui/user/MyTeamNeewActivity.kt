/*
 * Shows team statistics from the shared UserModel. Opening the screen requests team data, and an
 * observer on teamNewsBean fills the count views and the inviter card whenever a value arrives.
 * The inviter card's level and vip icons are shown, hidden or swapped depending on whether inviter
 * is present and on its vip and level values. Clicks on four views go through one handler that
 * compares the clicked view with each id to choose the next screen.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.user.model.UserModel
import com.google.android.material.imageview.ShapeableImageView
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity

class MyTeamNeewActivity : MyBaseActivity<UserModel>() {

    override fun getLayoutId(): Int = R.layout.a_team_new_layout

    companion object {
        /**
         * Puts the int into the extras under the key "type"; this class never reads that extra
         * back.
         */
        fun start(type: Int) {
            toStartActivity(MyTeamNeewActivity::class.java, bundleOf("type" to type))
        }

        fun start() {
            toStartActivity(MyTeamNeewActivity::class.java)
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.setText("团队数据")
        // Only starts the request; the result reaches the views through the teamNewsBean observer
        // registered in initRequestSuccess.
        mViewModel.getTeamData()
    }

    override fun initRequestSuccess() {
        // The observer is tied to this activity's lifecycle, so it runs again for each new value
        // and rewrites every field each time.
        mViewModel.teamNewsBean.observe(this) { bean ->
            findViewById<TextView>(R.id.a_team_new_tvTdzrs).setText(bean.total_number)
            findViewById<TextView>(R.id.a_team_new_tvSmrs).setText(bean.total_real_number)
            findViewById<TextView>(R.id.a_team_new_tvHyrs).setText(bean.total_active_number)
            findViewById<TextView>(R.id.a_team_new_tvXqzrs).setText(bean.xiaoqu_number)
            findViewById<TextView>(R.id.a_team_new_tvXqSmrs).setText(bean.xiaoqu_real_number)
            findViewById<TextView>(R.id.a_team_new_tvXqhyrs).setText(bean.xiaoqu_active_number)
            // Only this count goes through toString before display, and its view is looked up as
            // an EditText rather than a TextView.
            findViewById<EditText>(R.id.a_team_new_tvZtzrsNUm).setText(bean.direct_number.toString() )
            findViewById<TextView>(R.id.a_team_new_tvZtSmrs).setText(bean.direct_real_number)
            findViewById<TextView>(R.id.a_team_new_tvHyegr).setText(bean.active_me)
            findViewById<TextView>(R.id.a_team_new_tvHydxq).setText(bean.xiaoqu_active)
            findViewById<TextView>(R.id.a_team_new_tvHydzd).setText(bean.total_active)
            if (bean.inviter != null) {
                // Both icons are made visible first, so an earlier value with a null inviter that
                // hid them does not leave them hidden.
                findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setVisibility(View.VISIBLE)
                findViewById<AppCompatImageView>(R.id.a_team_imvVip).setVisibility(View.VISIBLE)
                // A vip of 0 hides the vip icon; any other value shows it with the personal vip
                // image.
                if (bean.inviter!!.vip == 0) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvVip).setVisibility(View.GONE)
                } else {
                    findViewById<AppCompatImageView>(R.id.a_team_imvVip).setVisibility(View.VISIBLE)
                    findViewById<AppCompatImageView>(R.id.a_team_imvVip).setImageResource(R.mipmap.ic_vip_geren)
                }
                // Levels 0 through 6 each pick their own icon. Any other level changes nothing, so
                // the view keeps its previous image; for example, level 7 after level 3 still
                // shows the three-star icon.
                if (bean.inviter!!.level == 0) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setImageResource(R.mipmap.ic_xjdr_wuzhuangtai)
                } else if (bean.inviter!!.level == 1) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setImageResource(R.mipmap.ic_yixing_expert)
                } else if (bean.inviter!!.level == 2) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setImageResource(R.mipmap.ic_erxing_expert)
                } else if (bean.inviter!!.level == 3) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setImageResource(R.mipmap.ic_sanxing_expert)
                } else if (bean.inviter!!.level == 4) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setImageResource(R.mipmap.ic_sixing_expert)
                } else if (bean.inviter!!.level == 5) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setImageResource(R.mipmap.ic_wuxing_expert)
                } else if (bean.inviter!!.level == 6) {
                    findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setImageResource(R.mipmap.ic_liuxing_expert)
                }
                // Sets the vip image whatever the vip value is; visibility stays as decided above.
                findViewById<AppCompatImageView>(R.id.a_team_imvVip).setImageResource(R.mipmap.ic_vip_geren)
                GlideUtil.loadCircleImage(
                    mActivity,
                    bean.inviter!!.avatar,
                    findViewById<ShapeableImageView>(R.id.a_team_imvInvitehead)
                )
                findViewById<TextView>(R.id.a_team_tvInvitename).setText(bean.inviter!!.nickname)
            } else {
                // With no inviter, only the two icons are hidden; the avatar and name views keep
                // whatever they showed before.
                findViewById<AppCompatImageView>(R.id.a_team_imvLevelW).setVisibility(View.GONE)
                findViewById<AppCompatImageView>(R.id.a_team_imvVip).setVisibility(View.GONE)
            }
        }
    }

    override fun onBindViewClickListener() {
        // All four views share one lambda, and it receives the clicked view.
        setOnClickNoRepeat(
            findViewById(R.id.a_team_new_btnHz),
            findViewById(R.id.a_team_new_tvZtList),
            findViewById(R.id.a_team_new_tvhyeDetail),
            findViewById(R.id.a_team_layoutInvitePerson)
        ) {
            // Matches the clicked view by reference against the view looked up again by id,
            // checking the ids in order and stopping at the first match.
            if (it == findViewById<AppCompatButton>(R.id.a_team_new_btnHz)) {
                InviteFriendActivity.start()
            } else if (it == findViewById<TextView>(R.id.a_team_new_tvZtList)) {
                MyTeamListActivity.start()
            } else if (it == findViewById<TextView>(R.id.a_team_new_tvhyeDetail)) {
                ActivePointLogActivity.start()
            } else if (it == findViewById<LinearLayout>(R.id.a_team_layoutInvitePerson)) {

            }
        }
    }
}
