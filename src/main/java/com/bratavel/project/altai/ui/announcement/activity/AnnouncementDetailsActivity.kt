/*
 * Shows one community announcement passed in as an Article, with its title and creation time in
 * plain text views and its content rendered as HTML.
 */
package com.bratavel.project.altai.ui.announcement.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.community.bean.Article
import com.project.common.base.BaseViewModel
import com.project.common.ext.toStartActivity
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class AnnouncementDetailsActivity : MyBaseActivity<BaseViewModel>() {
    companion object {
        /**
         * Puts the Article in a bundle under the key data, the same key that mData reads back.
         */
        fun start(data: Article) {
            val bundle = Bundle()
            bundle.putParcelable("data", data)
            toStartActivity(AnnouncementDetailsActivity::class.java,bundle)
        }
    }

    override fun getLayoutId(): Int = R.layout.announcement_activity_details

    override fun onBindViewClickListener() {

    }

    /**
     * Read on first use; it stays null when the starting intent has no data extra, and the content
     * views then keep their layout defaults.
     */
    private val mData: Article? by lazy {  intent.getParcelableExtra("data")}

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "公告详情"
        mTitle?.setLines(1)
        mTitle?.ellipsize = TextUtils.TruncateAt.END
        if (mData!=null){
            val tvTopTitle = findViewById<AppCompatTextView>(R.id.tv_top_title)
            val tvTopTime = findViewById<AppCompatTextView>(R.id.tv_top_time)
            tvTopTitle.text = mData!!.title
            tvTopTime.text = mData!!.created_time
            val textView=findViewById<HtmlTextView>(R.id.htmlTextView)
            // content is parsed as HTML, and HtmlHttpImageGetter fetches its images over the
            // network into this same view.
            textView.setHtml(mData!!.content, HtmlHttpImageGetter(textView))
        }
    }

    override fun initRequestSuccess() {

    }
}
