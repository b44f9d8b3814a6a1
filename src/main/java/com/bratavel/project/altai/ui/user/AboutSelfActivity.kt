/*
 * Shows an about screen with a fixed version label and three text blocks filled from a server
 * article. initViewData sets the title and version, then asks the view model for articles with
 * arguments 5 and "". The sArticleListBeanSuccess observer turns the HTML in the contact, website
 * and description fields into plain text. Two text links call setUserOrPricate with 0 or 1.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.Html
import android.widget.TextView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.bratavel.project.altai.utill.GsonUtils
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.utlis.LogUtils

class AboutSelfActivity() : MyBaseActivity<UserModel>() {
    override fun getLayoutId()= R.layout.a_aboutself_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text="关于我们"
        findViewById<TextView>(R.id.a_about_tvVersion).text="版本号v1.0.1"
        mViewModel.getArticleList(5,"")
    }

    override fun initRequestSuccess() {
        mViewModel.sArticleListBeanSuccess.observe(this){
            LogUtils.e(GsonUtils.toJson(it))
            // Html.fromHtml parses the markup, and toString drops the styling spans so only the
            // text remains. trim then strips the leading and trailing whitespace, such as the
            // newlines that paragraph tags leave, so no blank lines border the text.
            var contactUs= Html.fromHtml(it.contact_us).toString()
            findViewById<TextView>(R.id.a_aboyut_tvContactUs).text=contactUs.trim()
            var website= Html.fromHtml(it.official_website).toString()
            findViewById<TextView>(R.id.a_aboyut_tvOfficialWebsite).text=website.trim()
            var description= Html.fromHtml(it.product_description).toString()
            findViewById<TextView>(R.id.a_aboyut_tvProducrDes).text=description.trim()
        }
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(findViewById<TextView>(R.id.a_about_tvUserXy), findViewById<TextView>(R.id.a_about_tvYinsi)) {
            // The clicked view is matched by identity against a fresh lookup of each id. The
            // user-agreement link passes 0 and the other link passes 1.
            if (it==findViewById<TextView>(R.id.a_about_tvUserXy)) UserInfoData.getInstance().setUserOrPricate(mActivity,0)
            else if (it==findViewById<TextView>(R.id.a_about_tvYinsi)) UserInfoData.getInstance().setUserOrPricate(mActivity,1)

        }
    }
    companion object{
        fun start(){
            toStartActivity(AboutSelfActivity::class.java)
        }
    }
}
