/*
 * Binds rows of a multi-type community list, choosing a variant from each item's itemType (1, 2 or
 * 3) and casting the item to that type's bean class. All three variants share one layout. Each
 * call to convert first hides the optional sections, and each branch then re-shows only the ones
 * it fills. Money labels are built as styled spans with TextU, and intros go through the
 * setSuffixTextContent extension to become expandable text. The marquee started for type 2 rows is
 * stopped when a holder detaches from the window.
 */
package com.bratavel.project.altai.ui.community.adapter

import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.community.bean.SocialListBean
import com.bratavel.project.altai.ui.community.bean.SocialListBean02
import com.bratavel.project.altai.ui.community.bean.SocialListBean03
import com.project.common.ext.TextViewSuffixWrapper
import com.project.common.ext.getStringExt
import com.project.common.utlis.LogUtils
import com.project.common.utlis.StrContentBean
import com.project.common.utlis.TextU
import com.sunfusheng.marqueeview.MarqueeView

/**
 * Only this one layout is registered, so the three item types differ solely by which views convert
 * shows, hides and fills.
 */
class CommunityAdapter : BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(
    R.layout.community_item_list_type_01) {


    //我的ID
    companion object{
        /**
         * Read once, when the companion object is first initialised, so later changes to
         * UserInfoData's userId are not reflected here.
         */
        val userId = UserInfoData.instance.userId
    }
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Holders are recycled across item types, so these eight views are hidden before every
        // bind; without this, a row could keep sections shown for the previous item's type.
        holder.setGone(R.id.iv_my,true)
        holder.setGone(R.id.iv_go_cq,true)
        holder.setGone(R.id.iv_bg,true)
        holder.setGone(R.id.cl_view_ta,true)
        holder.setGone(R.id.cl_my_sq,true)
        holder.setGone(R.id.cl_team_moeny,true)
        holder.setGone(R.id.tv_intro,true)
        holder.setGone(R.id.ll_hyd,true)

        val marqueeView = holder.getView<MarqueeView>(R.id.marqueeView)
        // An itemType other than 1, 2 or 3 matches no branch, so the row gets only the reset above
        // and keeps any text and images from its last binding.
        when(item.itemType){
            1->{
                // Each branch casts to the bean class for its type, so an item whose itemType does
                // not match its class throws ClassCastException.
                val bean = item as SocialListBean
                holder.setGone(R.id.iv_my,false)
                holder.setGone(R.id.iv_go_cq,false)
                holder.setGone(R.id.iv_my,false)
                holder.setGone(R.id.cl_my_sq,false)
                holder.setGone(R.id.cl_team_moeny,false)
                // tv_money_03 is not in the reset list, so it is hidden here for type 1 rows; type
                // 3 re-shows it.
                holder.setGone(R.id.tv_money_03,true)
                holder.setText(R.id.tv_name, bean.name)
                holder.setText(R.id.tv_team_num, bean.num.toString()+"成员")
                holder.setText(R.id.tv_team_classification,bean.type_name)
                GlideUtil.loadImage("http://cdn.example/"+bean.avatar,holder.getView(R.id.iv_photo_head))
                // Builds one TextView from three spans: a grey 14sp caption ending in a line
                // break, then a 14sp sign and the 20sp amount, both in the yellow colour resource.
                TextU()
                    .addStr(StrContentBean("社区分红\n", R.color.text_color_333333, 14, false))
                    .addStr(StrContentBean("￥", R.color.text_color_ffc825, 14, true))
                    .addStr(StrContentBean(bean.social_dividends, R.color.text_color_ffc825, 20, true))
                 .bindView(holder.getView(R.id.tv_money_01))
                TextU()
                    .addStr(StrContentBean("基金分红\n", R.color.text_color_333333, 14, false))
                    .addStr(StrContentBean(bean.fund_dividends, R.color.text_color_ffc825, 20, true))
                    .addStr(StrContentBean("元宝", R.color.text_color_ffc825, 14, true))
                 .bindView(holder.getView(R.id.tv_money_02))

                // The intro goes through the member extension below, which wraps it with a
                // coloured suffix and a tap-to-toggle listener.
                holder.getView<TextView>(com.project.common.R.id.tv_content).setSuffixTextContent("简介："+bean.intro)
                // grade maps term_id to a drawable resource id; the same badge lookup ends all
                // three branches.
                holder.setImageResource(R.id.iv_top_view,UserInfoData.instance.grade(bean.term_id))

            }
            2->{
                val bean = item as SocialListBean02
                GlideUtil.loadImage("http://cdn.example/"+bean.avatar,holder.getView(R.id.iv_photo_head))
                holder.setText(R.id.tv_name, bean.name)
                holder.setText(R.id.tv_team_num, bean.num.toString()+"成员")
                holder.setText(R.id.tv_team_classification,bean.type_name)
                holder.setGone(R.id.iv_go_cq,false)
                holder.setGone(R.id.cl_view_ta,false)
                val progressBar01 = holder.getView<ProgressBar>(R.id.progressBar_01)
                val progressBar02 = holder.getView<ProgressBar>(R.id.progressBar_02)
                // ProgressBar takes Int values, so yield and fund go through toInt(), while the
                // text labels below print them with toString().
                progressBar01.max = bean.yield.toInt()
                progressBar01.progress = bean.fund.toInt()
                // tv_yield receives fund and tv_fund receives yield, so the pair reads as
                // fund/yield and matches the bar's progress/max.
                holder.setText(R.id.tv_yield,bean.fund.toString()+"/")
                holder.setText(R.id.tv_fund,bean.yield.toString())
                // For example, cycle 3 and valid_period 10 fill the second bar to 30% and show the
                // labels "3/" and "10".
                progressBar02.max = bean.valid_period
                progressBar02.progress = bean.cycle
                holder.setText(R.id.tv_valid_period,bean.cycle.toString()+"/")
                holder.setText(R.id.tv_cycle,bean.valid_period.toString())

                // When there are no articles, the message block is hidden and the marquee is not
                // started for this row.
                if(bean.article==null|| bean.article.isEmpty()) {
                    holder.setGone(R.id.cl_msg_view,true)
                }else{
                    val list=ArrayList<String>()
                    // Only each article's content string goes to the marquee.
                    for (c in bean.article){//填充弹幕数据
                        list.add(c.content)
                    }
                    marqueeView?.startWithList(list)
                    holder.setGone(R.id.cl_msg_view,false)
                }
                holder.setImageResource(R.id.iv_top_view,UserInfoData.instance.grade(bean.term_id))

            }
            3->{
                val bean = item as SocialListBean03
                GlideUtil.loadImage("http://cdn.example/"+bean.avatar,holder.getView(R.id.iv_photo_head))
                holder.setText(R.id.tv_name,bean.name)
                holder.setText(R.id.tv_team_num, bean.num.toString()+"成员")
                holder.setText(R.id.tv_team_classification,bean.type_name)
                // This plain text is passed to setSuffixTextContent again at the end of this
                // branch.
                holder.setText(R.id.tv_intro,"简介："+bean.intro)
                holder.setGone(R.id.iv_bg,false)
                holder.setGone(R.id.ll_hyd,false)
                holder.setGone(R.id.cl_team_moeny,false)
                holder.setGone(R.id.tv_intro,false)
                // tv_money_01 and tv_money_02 are not in the reset list, so type 3 sets all three
                // money labels visible explicitly.
                holder.setGone(R.id.tv_money_01,false)
                holder.setGone(R.id.tv_money_02,false)
                holder.setGone(R.id.tv_money_03,false)

                // The format string comes from a string resource, and bean.active fills its
                // placeholder.
                holder.setText(R.id.tv_active,String.format(getStringExt(R.string.tip_community_active),bean.active))

                val tv_money_01 = holder.getView<TextView>(R.id.tv_money_01)
                TextU().addStr(StrContentBean("建设基金\n", R.color.text_color_333333, 14, false))
                    .addStr(StrContentBean(bean.join_cose.toString(), R.color.text_color_ffc825, 20, true))
                    .addStr(StrContentBean("元宝", R.color.text_color_ffc825, 14,true))
                    .bindView(tv_money_01)
                val tv_money_02 = holder.getView<TextView>(R.id.tv_money_02)
                TextU().addStr(StrContentBean("预收益\n", R.color.text_color_333333, 14, false))
                    .addStr(StrContentBean(bean.estimated_income.toString(), R.color.text_color_ffc825, 20, true))
                    .addStr(StrContentBean("元宝", R.color.text_color_ffc825, 14,true))
                    .bindView(tv_money_02)
                val tv_money_03 = holder.getView<TextView>(R.id.tv_money_03)
                TextU().addStr(StrContentBean("周期\n", R.color.text_color_333333, 14, false))
                    .addStr(StrContentBean(bean.valid_period.toString(), R.color.text_color_ffc825, 20, true))
                    .bindView(tv_money_03)

                    holder.setImageResource(R.id.iv_top_view,UserInfoData.instance.grade(bean.term_id))
            holder.getView<TextView>(R.id.tv_intro).setSuffixTextContent("简介："+bean.intro)
            }
        }
    }

    //显示简介
    fun TextView.setSuffixTextContent(srtContent: String) {
        val helper = TextViewSuffixWrapper(this)
        //设置文本内容
        helper.setMainContent(srtContent)
        //设置追加后缀
        helper.setSuffix("...查看更多")
        //修改收起部分文字色值
      helper.suffix?.let {
          // The suffix is three dots followed by four characters, so its length is 7; the range 3
          // to 7 colours only the four characters after the dots.
          helper.suffixColor(3, it.length, R.color.text_color_0077FF) {
          }
      }

        //设置展开和折叠状态
        helper.collapse(false)

        //textView设置点击事件，toggle需要在点击事件中处理
        helper.textView.setOnClickListener {
            // The listener is replaced on every bind, so each tap toggles the wrapper created by
            // the latest call on this view.
            helper.toggle()
        }
    }

    /**
     * Runs for every detached holder, whatever its type, so a marquee stops flipping once its row
     * leaves the window; any exception from the lookup or stop is logged and swallowed.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder){
            super.onViewDetachedFromWindow(holder)
        try {
            holder.getView<MarqueeView>(R.id.marqueeView).stopFlipping()
        }catch (e : Exception){
            LogUtils.i("MarqueeView::报错："+e.message)
        }
    }

}
