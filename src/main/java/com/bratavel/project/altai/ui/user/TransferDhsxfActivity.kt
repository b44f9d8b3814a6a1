/*
 * Shows the pledge levels that the user can exchange points for, along with their current level,
 * service ratio and point balance. initViewData sets up the list and asks the view model for level
 * data. The pledgeLevelInfo observer then stores the balance and current level in fields and hands
 * the list to the adapter. Each row's button leads through a confirm dialog and a password dialog
 * to an exchange request. The withState observer reacts to success by reloading the levels, so the
 * header and rows redraw against the new state.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.SymmetricEncoder
import com.bratavel.project.altai.ui.rebatePool.RebatePoolHomeActivity
import com.bratavel.project.altai.ui.user.bean.PledgeLevelBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.DialogActionListener
import com.project.common.dialog.PayPwdListener
import com.project.common.dialog.PwdDialog
import com.project.common.ext.divider
import com.project.common.ext.getColorExt
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.utlis.BigDecimalUtils
import com.project.common.widget.decoration.DividerOrientation

class TransferDhsxfActivity : MyBaseActivity<UserModel>() {
    companion object{
        /**
         * Opens this screen through toStartActivity without extras; all data comes from the view
         * model after creation.
         */
        fun start(){
            toStartActivity(TransferDhsxfActivity::class.java)
        }
    }

    /**
     * The current level and balance are read by the adapter's convert for every row, so they must
     * be updated before the list is set.
     */
    var curr_pledge_level = 0
    var score: String = "0"
    private val mAdapter by lazy {
        object : BaseQuickAdapter<PledgeLevelBean, BaseViewHolder>(R.layout.item_transfer_sxf_layout) {

            override fun convert(holder: BaseViewHolder, item: PledgeLevelBean) {
                val tvDw= holder.getView<TextView>(R.id.item_sxf_tvDw)
                val tvKdjf= holder.getView<TextView>(R.id.item_sxf_tvKdjf)
                val tvSxf= holder.getView<TextView>(R.id.item_sxf_tvSxf)
                val tvCz= holder.getView<TextView>(R.id.item_sxf_tvCz)

                // Levels 0 to 6 map to fixed labels; any other value, such as 7 or -1, falls
                // through to the generic label.
                val levelStr = when(item.level){
                    0->"0"
                    1->"一"
                    2->"二"
                    3->"三"
                    4->"四"
                    5->"五"
                    6->"六"
                    else->"其他"
                }
                tvDw.text = levelStr

                tvKdjf.text = item.score

                tvSxf.text = item.ratio+"%"

                // Rows at or below the current level cannot be exchanged; with current level 2,
                // for example, the rows for levels 0, 1 and 2 get the disabled image and empty
                // text.
                if(curr_pledge_level>=item.level){
                    tvCz.isEnabled = false
                    tvCz.text = ""
                    tvCz.setBackgroundResource(R.mipmap.ic_anniu_wfcz)
                }else{
                    // For higher levels the button is enabled only when comTo on the balance and
                    // the row's required score returns true; otherwise it shows the
                    // insufficient-points state in grey.
                    if(BigDecimalUtils.comTo(score,item.score)){
                        tvCz.isEnabled = true
                        tvCz.text = "兑换"
                        tvCz.setTextColor(context.resources.getColor(R.color.c_fc4617))
                        tvCz.setBackgroundResource(R.drawable.shape_bg_fff1f2_r13)
                    }else{
                        tvCz.isEnabled = false
                        tvCz.text = "积分不足"
                        tvCz.setTextColor(context.resources.getColor(R.color.c_959595))
                        tvCz.setBackgroundResource(R.drawable.shape_bg_f5f5f5_r13)
                    }
                }

                // A new listener is attached on every bind and replaces the previous one, so it
                // always refers to the item currently bound to the row.
                tvCz.setOnClickListener {
                    DialogHelper.getInstance().showTipCententDialog(
                        mActivity,
                        "",
                        "是否确认兑换？",
                        object :
                            DialogActionListener {
                            override fun OnViewClickListener(v: View?, tag: Int) {
                                PwdDialog(mActivity).showPassWordDialog("请输入安全密码",
                                    "", object : PayPwdListener {
                                        // The forgot-password action opens PayPass1Activity with
                                        // argument 1 instead of submitting the exchange.
                                        override fun onForgotPwdListener(password: String, tag: Int) {
                                            //去设置安全密码
                                            PayPass1Activity.start(1)
                                        }

                                        override fun onPwdListener(password: String, tag: Int) {
                                            //验证安全密码
                                            val payPass = try {
                                                SymmetricEncoder.Encrypt("YOUR_PAY_KEY_16B", password)
                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                                ""
                                            }
                                            // Sends the encrypted password with the row's id as a
                                            // string; the outcome arrives through withState.
                                            mViewModel.getExchangePledgeLevel(payPass,item.id.toString())
                                        }
                                    },0)
                            }
                        },
                        "再想想","确定")

                }

            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "兑换手续费"
        initRecycleView()
        mViewModel.getPledgeLevel()
    }

    override fun initRequestSuccess() {

        // On each withState emission the user sees a success toast and the levels are fetched
        // again, which refreshes both the header and the rows.
        mViewModel.withState.observe(
            this,
            Observer {
                show("兑换成功")
                mViewModel.getPledgeLevel()
            })
        mViewModel.pledgeLevelInfo.observe(
            this,
            Observer {
                // The fields are assigned before setList so that rebound rows compare against the
                // new level and balance.
                score = it.curr_score
                curr_pledge_level = it.curr_pledge_level
                findViewById<TextView>(R.id.a_sxf_tvSxdw).text = "${it.curr_pledge_level}"
                findViewById<TextView>(R.id.a_sxf_tvSxbl).text = "${it.curr_service_ratio}%"
                findViewById<TextView>(R.id.a_sxf_tvWdjf).text = it.curr_score
                mAdapter.setList(it.list)
            })
    }

    private fun initRecycleView() {
        // The ?. skips all list setup if the layout has no view with this id.
        findViewById<RecyclerView>(R.id.a_sxf_list)?.apply {
            vertical()
            divider {
                setColor(getColorExt(R.color.c_6782ff))
                setDivider(1)
                setStartVisible(false)
                setEndVisible(false)
                setOrientation(DividerOrientation.VERTICAL)
            }

            adapter = mAdapter
        }
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            findViewById<TextView>(R.id.a_sxf_tvFlc),
            findViewById<AppCompatImageView>(R.id.a_sxf_imvHqgdjf)
        ) {
            // The clicked view is matched by fetching each view again by id and comparing
            // references.
            if (it == findViewById<TextView>(R.id.a_sxf_tvFlc)) {
                RebatePoolHomeActivity.start()
            }else if (it == findViewById<AppCompatImageView>(R.id.a_sxf_imvHqgdjf)) {
                // Switches the main screen to fragment index 1, posts the string "125" through the
                // shared event view model, and then closes this screen.
                UserInfoData.getInstance().goMainFragment(1)
                eventViewModel.string.value = "125"
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_transfer_sxf_layout
    }
}
