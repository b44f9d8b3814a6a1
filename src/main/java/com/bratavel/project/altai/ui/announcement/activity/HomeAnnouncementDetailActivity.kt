/*
 * Shows one announcement read-only, taking its title, creation time and HTML content from the bean
 * passed as "data". The start function puts the bean in a bundle and opens this screen.
 * initViewData then fills the views, and the content's remote images are loaded through an image
 * getter.
 */
package com.bratavel.project.altai.ui.announcement.activity

import android.os.Bundle

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.project.common.base.BaseViewModel
import com.project.common.ext.toStartActivity

import kotlinx.android.synthetic.main.announcement_activity_release_msg_detail.*

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

class HomeAnnouncementDetailActivity : MyBaseActivity<BaseViewModel>() {
    /**
     * If the extra is null, initViewData leaves the views untouched.
     */
    val mData by lazy { intent.getParcelableExtra<ArticleListBean>("data") }

    companion object {
        /**
         * Launches without a request code, so no result is returned to the caller.
         */
        fun start(data: ArticleListBean) {
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            toStartActivity(HomeAnnouncementDetailActivity::class.java, bundle)
        }
    }


    override fun initViewData(savedInstanceState: Bundle?) {
        mData?.let {
            tv_top_title.text = it.title
            tv_time.text = it.created_time
            // The image getter is bound to tv_content, so images referenced in the HTML are
            // fetched over HTTP into that view.
            tv_content.setHtml(it.content, HtmlHttpImageGetter(tv_content))
        }
    }


    override fun initRequestSuccess() {

    }

    override fun onBindViewClickListener() {
        mRl_menu_button?.setOnClickListener {
            mData?.let {

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.announcement_activity_release_msg_detail
    }


}
