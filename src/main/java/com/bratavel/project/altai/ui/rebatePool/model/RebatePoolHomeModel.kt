/*
 * Supports the rebate pool screen by loading the order bonus profit into an observable field and
 * by claiming a bonus reward, after which the profit is loaded again. It also builds centred
 * dialogs that show the claimed amount, the communities list and a list of tips. Both list
 * adapters are created lazily on first use and then reused every time a dialog opens, and each
 * opening replaces their rows with setList. The communities dialog shows whatever mSocialList
 * holds when it opens, so callers must fill that list first.
 */
package com.bratavel.project.altai.ui.rebatePool.model

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.community.activity.PublicCommunityDetailsActivity
import com.bratavel.project.altai.ui.community.bean.SocialListBean02
import com.bratavel.project.altai.ui.community.model.CommunityModel
import com.bratavel.project.altai.ui.rebatePool.RebatePoolHttpRequset
import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusProfitBean
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.ext.dp
import com.project.common.ext.divider
import com.project.common.ext.vertical
import com.project.common.utlis.HtmlUtil2
import com.project.common.widget.decoration.DividerOrientation

class RebatePoolHomeModel : CommunityModel() {
    /**
     * Observers receive each profit result loaded by getOrderBonusProfit, including the reload
     * that follows a successful claim in getOrderBonusReceive.
     */
    val sOrderBonusProfitBeanSuccess = UnPeekLiveData<OrderBonusProfitBean>()

    /**
     * This is the only source of rows for the communities dialog, so an empty list opens that
     * dialog with no rows.
     */
    val mSocialList by lazy {
        arrayListOf<SocialListBean02>()
    }
    val mAddCommunityAdapter by lazy {
        object : BaseQuickAdapter<SocialListBean02, BaseViewHolder>(R.layout.item_my_add_community) {
            override fun convert(holder: BaseViewHolder, item: SocialListBean02) {
                GlideUtil.loadImage("http://images.example/" + item.avatar, holder.getView(R.id.iv_icon))
                holder.setText(R.id.tv_title, item.name)
                // The badge image resource is picked from the item's term_id by the user info
                // singleton.
                holder.setImageResource(R.id.iv_top_view, UserInfoData.getInstance().grade(item.term_id))
                holder.setText(R.id.tv_des, item.type_name.toString())
                holder.itemView.setOnClickListener {
                    PublicCommunityDetailsActivity.start(item.id, 2)
                }
            }
        }
    }

    val mTipAdapter by lazy {
        object : BaseQuickAdapter<TipStrBean, BaseViewHolder>(R.layout.item_qy_tip_explanation) {
            override fun convert(holder: BaseViewHolder, item: TipStrBean) {
                // The dot is visible only when isShowDot is true and is set gone otherwise.
                holder.setGone(R.id.iv_dot, !item.isShowDot)
                // srt holds HTML markup, which is converted into styled text before it is shown.
                holder.setText(R.id.tv_Tip_content, HtmlUtil2.getHtmlText(item.srt))
            }
        }
    }

    fun getOrderBonusProfit() {
        rxHttpRequest {
            // The awaited response is assigned directly as the LiveData value, so any observer of
            // sOrderBonusProfitBeanSuccess updates.
            onRequest = {
                sOrderBonusProfitBeanSuccess.value = RebatePoolHttpRequset.getOrderBonusProfit().await()
            }
        }
    }


    /**
     * The dialog and the profit reload both wait for the claim request to return, so the refreshed
     * pool already includes the claim.
     */
    fun getOrderBonusReceive(activity: Activity) {
        rxHttpRequest {
            onRequest = {
                val bean = RebatePoolHttpRequset.getOrderBonusReceive().await()
                showReceiveRewardDialog(activity, bean.money)
                // Refresh the pool after the reward has been received
                getOrderBonusProfit()
            }
        }
    }

    /**
     * The money string is shown exactly as the server sent it, with no formatting, and the OK
     * image closes the dialog.
     */
    fun showReceiveRewardDialog(activity: Activity, money: String) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rebate_pool_receive_reward, null)
        val dialog = centerDialogView(activity, view)
        view.findViewById<TextView>(R.id.tv_money).text = money
        view.findViewById<ImageView>(R.id.iv_ok).setOnClickListener {
            dialog.dismiss()
        }
        dialog?.show()
    }

    /**
     * Each opening attaches the same shared adapter to a newly inflated RecyclerView, with 10dp
     * vertical dividers.
     */
    fun showMyAddCommunityDialog(activity: Activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_my_add_community, null)
        val dialog = centerDialogView(activity, view)
        view?.findViewById<RecyclerView>(R.id.mRecyclerView_community)?.apply {
            vertical().divider {
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAddCommunityAdapter
        }
        // The rows are taken from mSocialList at this moment, so later edits to that list need the
        // dialog to be opened again.
        mAddCommunityAdapter.setList(mSocialList)
        view.findViewById<TextView>(R.id.tv_Cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog?.show()
    }

    /**
     * imgId sets the header image, and list replaces the rows of the shared tip adapter on each
     * call.
     */
    fun showTipDotDialog(activity: Activity, imgId: Int, list: ArrayList<TipStrBean>) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip_list_explanation, null)
        val dialog = centerDialogView(activity, view)
        view.findViewById<ImageView>(R.id.iv_top_title).setImageResource(imgId)
        view?.findViewById<RecyclerView>(R.id.mRecyclerView_tip_view)?.apply {
            vertical().divider {
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mTipAdapter
        }
        mTipAdapter.setList(list)
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
        }
        dialog?.show()
    }
}
