/*
 * Shows a web page described by an ActionBean taken from the intent, using its name as the title
 * and its h5_url as the address. initViewData reads the bean, then initView loads the address and
 * sets up the view: scripting, zoom, DOM storage, a progress bar updated by the chrome client, and
 * a page client that cancels loading on SSL errors and sends non-http links to openApp. openApp
 * shows a dialog offering to pass a scheme URL to another installed app, and isInstall checks that
 * one exists first. Back presses move through page history before leaving, and onDestroy clears
 * the cache and history before destroying the view.
 */
package com.bratavel.project.altai.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.bean.ActionBean
import com.bratavel.project.altai.utill.DialogUtill
import com.project.common.base.BaseApplication
import com.project.common.base.BaseViewModel
import com.project.common.base.appContext
import com.project.common.utlis.LogUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.a_wy_webview.*

class WmWebViewActivity :MyBaseActivity<BaseViewModel>(){
    // Set from the bean's h5_url in initViewData before initView loads it.
    private var loadUrl:String=""
    var title:String=""
    var bean: ActionBean? =null
    override fun getLayoutId()= R.layout.a_wy_webview

    // Builds no Intent here; it passes the title and url, with the application context, to
    // UserInfoData.setHtml.
    companion object {
        /** 打开网页: url 地址, title 标题 */
        fun start(url: String, title: String) = UserInfoData.getInstance().setHtml(appContext, title, url)
    }

    override fun onBindViewClickListener() {

    }

    override fun initRequestSuccess() {

    }

    // An instance is exposed to page scripts under the name "android" in initView. Only methods
    // annotated with @JavascriptInterface can be called from the page.
    class JavaScriptObject(activity: Activity) {
        //如果需要调用系统webview的js方法则添加此注解
        @JavascriptInterface
        fun definedShare(id: String?) {
        }
        @JavascriptInterface
        fun setToken(token: String?) {

        }
    }



    // The bean's name and h5_url fill title and loadUrl. initView reads them afterwards, so this
    // order must be kept.
    override fun initViewData(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        bean=intent.getSerializableExtra("bean") as ActionBean
        bean?.let {
            title=bean!!.name
            loadUrl=bean!!.h5_url
        }
        mTitle?.text = title
        initView()
    }

    // The URL is loaded before the settings below are applied.
    fun initView(){
        mWebView.loadUrl(loadUrl)
        Log.e("URL",loadUrl)
        //支持双指缩放
        mWebView.settings.setLoadWithOverviewMode(true)
        mWebView.settings.setBuiltInZoomControls(true)
        //支持js
        mWebView.settings.setJavaScriptEnabled(true)
        mWebView.settings.setUseWideViewPort(true) //将图片调整到适合webview的大小
        mWebView.settings.setSupportZoom(true) // 支持缩放
        //支持自动弹窗
        mWebView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        //支持缓存
        //默认情况下Android所有默认缓存模式
        mWebView.settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        mWebView.settings.setGeolocationEnabled(true) // 启用地理定位
        mWebView.settings.setDomStorageEnabled(true) // 开启 DOM storage API 功能
        mWebView.settings.databaseEnabled = true


        mWebView.addJavascriptInterface(JavaScriptObject(this), "android") // js调用安卓
        //从网络加载资源，不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.setWebChromeClient(object :WebChromeClient(){

				override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                    // When progress reaches the maximum (for example newProgress 100 with max 100)
                    // the bar is hidden; any later change shows it again.
                    if (progressBar.getProgress() == progressBar.getMax()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

			mWebView.setWebViewClient(object : WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    LogUtils.e("打印web请求地址：${url}")
                    var flag = false
                    // The "http" prefix test also matches "https". Other schemes go to openApp,
                    // whose result is returned, so true keeps the web view from loading them; http
                    // URLs are loaded into this same view.
                    if (!(url.startsWith("http")||url.startsWith("https"))) {
                        flag = openApp(url)
                    } else
                        view.loadUrl(url)

                    return flag
                }


                override fun onReceivedSslError(
                    webView: WebView,
                    sslErrorHandler: SslErrorHandler,
                    sslError: SslError
                ) {
                    // Cancelling stops the page from loading on any certificate error, rather than
                    // letting it proceed.
                    sslErrorHandler.cancel()
                }

                override fun onPageFinished(webView: WebView, s: String) {
                    super.onPageFinished(webView, s)
                }

            })
    }
    /**
     * 检查APP是否安装
     *
     * @param intent Intent
     */
    private fun isInstall(intent: Intent?): Boolean {
        // Counts the activities that can handle the intent under MATCH_DEFAULT_ONLY; a count of
        // zero means no installed app can open it.
        val packageManager: PackageManager = BaseApplication.getInstance().packageManager
        val activities = packageManager.queryIntentActivities(
            intent!!,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return activities.size > 0
    }

    /**
     * web调用原生，跳转到原生的界面
     * @param url String //H5地址
     */
    private fun openApp(url: String?): Boolean {
        // An empty or null URL returns false, so the web view handles it itself.
        if (TextUtils.isEmpty(url)) {
            return false
        }
        var flag = false
        try {
            if (!url!!.startsWith("http") || !url.startsWith("https")|| !url.startsWith("ftp") ) {
                val uri = Uri.parse(url)
                val host = uri.host
                val scheme = uri.scheme
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                    // The list is passed to DialogUtill.initDwindow and read back as list[0] in
                    // the click handler to dismiss the dialog.
                    val list=ArrayList<Dialog>()
                    val diaV = DialogUtill.initDwindow(
                        mActivity,
                        mActivity.resources.getString(R.string.dialog_go_yynb),
                        list
                    )

                    diaV.setOnClickListener {

                        list.get(0).dismiss()
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // 检查闲置时有没有可以open这个页面
                        if (isInstall(intent)) {
                            startActivity(intent)
                            finish()
                        }
                    }
                    // True is set as soon as the dialog is prepared, before any tap, so the web
                    // view never loads this URL.
                    flag = true
                }// 处理scheme 以xx://开头,正常为http开头的
            }
        } catch (throwable: Exception) {
        }
        return flag
    }

    override fun onDestroy() {
        // An empty document replaces the current page before the history is cleared and the view
        // destroyed; super.onDestroy runs last.
        if (mWebView != null) {
            mWebView!!.clearCache(true)
            mWebView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mWebView!!.clearHistory()
            mWebView!!.destroy()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first steps through the web history and closes the activity only when no history is
        // left.
        if (mWebView.canGoBack()){
            mWebView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * 将key=val型字符串转换成映射表
     * @param srcStr the string has key=val pattern
     * @return [HashMap&lt;String,String&gt;]
     */
    fun createLinkMap(srcStr: String?): HashMap<String, String> {
        // Splits on "&" and then at the first "=". For example, "a=1&b=&c=x=y&d" gives a to 1, b
        // to "", and c to "x=y", while "d" has no "=" and is dropped. Blank pieces are skipped, a
        // later duplicate key overwrites an earlier one, and null input gives an empty map.
        val linkMap = HashMap<String, String>()
        if (srcStr != null) {
            val strArr = srcStr.split("&")
                .toTypedArray()
            for (eachSrc in strArr) {
                if (eachSrc != null && eachSrc.trim { it <= ' ' }.length > 0) {
                    val keyIdx = eachSrc.indexOf("=")
                    if (keyIdx > -1) {
                        val key = eachSrc.substring(0, keyIdx)
                        val value: String
                        value = if (keyIdx + 1 <= eachSrc.length) {
                           eachSrc.substring(keyIdx + 1)
                        } else {
                            ""
                        }
                        linkMap[key] = value
                    }
                }
            }
        }
        return linkMap
    }


}
