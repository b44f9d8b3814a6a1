/*
 * Registration screen that combines a form for phone, code and invite code with an embedded web
 * page for human verification. The page reports its result through the JavaScript bridge named
 * "android", and that result is stored in verify and reveals the code layout. A code request needs
 * both a phone number and a non-empty verify. Next checks the form and calls mViewModel.register.
 * Each success emitted by sLoginSuccess stores the login data and hands the form values on to
 * ReisterPwdActivity.
 */
package com.bratavel.project.altai.ui.user

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.fastjson.JSONObject
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.ToastU

class RegisterActivity : MyBaseActivity<UserModel>() {

    /**
     * Set to 1 only when Next has passed every check and register is about to be called.
     */
    var mType:Int=0


    /**
     * Lazy, so the intent is read on first use and not during construction; it is null when the
     * screen was opened through the no-argument start().
     */
    private val phone by lazy { intent.getStringExtra("phone") }
    var mAgentWeb: AgentWeb? = null
    /**
     * Page that initWebView loads into the embedded web view through go().
     */
    val loadUrl = "https://verify.example/manMachineVerify?view=android"

    companion object {
        fun start() {
            toStartActivity(RegisterActivity::class.java)
        }


        /**
         * Puts the number under the "phone" key that the phone property reads back to prefill the
         * field.
         */
        fun start(phone: String) {
            val bd = Bundle()
            bd.putString("phone", phone)
            toStartActivity(RegisterActivity::class.java, bd)
        }



    }

    override fun getLayoutId(): Int {
        return R.layout.a_regaiter_layout
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // TextUtils.isEmpty is also true for null, so a missing extra leaves the field untouched.
        if (!TextUtils.isEmpty(phone)) {
            findViewById<EditText>(R.id.a_rgister_edtPhone).setText(phone)
        }

        initWebView()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initRequestSuccess() {
        // Reads the three EditTexts when the success arrives, not when Next was tapped, so edits
        // made while the request runs are what ReisterPwdActivity receives.
        mViewModel.sLoginSuccess.observe(this, {
            com.bratavel.project.altai.global.UserInfoData.getInstance()
                .setLoginSuccessData(it, 1)

            val bd = Bundle().apply {
                putString(
                    "phone",
                    findViewById<EditText>(R.id.a_rgister_edtPhone).text.toString()
                )

                putString(
                    "code",
                    findViewById<EditText>(R.id.a_rgister_edtCode).text.toString()
                )
                putString(
                    "inviteCode",
                    findViewById<EditText>(R.id.a_rgister_edtInviteCode).text.toString()
                )
            }
            ReisterPwdActivity.start(bd)
        })



    }
    /**
     * Empty until the web page calls JavacallHtmlGoodClick; checkPhone refuses code requests while
     * it is empty, and it is sent as the last argument of getVerificationCode.
     */
    var verify=""
    override fun onBindViewClickListener() {
        // One handler serves all listed views; it tells them apart by comparing the clicked view
        // with a fresh findViewById result, and each matched branch that ends in return skips the
        // later checks.
        setOnClickNoRepeat(
            findViewById<AppCompatImageView>(R.id.a_rgister_invCLose),
            findViewById<TextView>(R.id.a_rgister_tvLogin),
            findViewById<AppCompatTextView>(R.id.a_register_btnNext),
            findViewById<TextView>(R.id.a_register_tvYhxy),
            findViewById<TextView>(R.id.a_register_tvYszc),
            findViewById<TextView>(R.id.a_register_tvYszc),
            findViewById<AppCompatButton>(R.id.a_register_btnGetCode),
        ) {

            if (it == findViewById<AppCompatImageView>(R.id.a_rgister_invCLose)) {
                finish()

                return@setOnClickNoRepeat
            }

            if (it == findViewById<TextView>(R.id.a_rgister_tvLogin)) {
                LoginActivity.start()

                return@setOnClickNoRepeat

            }
            // Checks run in order (phone, code, invite code, agreement checkbox), and the first
            // failure shows a toast and stops, so only one message appears per tap.
            if (it == findViewById<AppCompatTextView>(R.id.a_register_btnNext)) {
                val phone = findViewById<EditText>(R.id.a_rgister_edtPhone).text.toString().trim()
                if (TextUtils.isEmpty(phone)) {
                    ToastU.show(
                        getString(R.string.login_tv_srzh)
                    )
                    return@setOnClickNoRepeat
                }


                if (TextUtils.isEmpty(
                        findViewById<EditText>(R.id.a_rgister_edtCode).text.toString()
                            .trim()
                    )
                ) {
                    ToastU.show(
                        getString(R.string.regiater_sryzm)
                    )
                    return@setOnClickNoRepeat
                }

                // Unlike the phone and code, the invite code is not trimmed here or when sent, so
                // "  " passes this check and is sent as typed.
                if (TextUtils.isEmpty(
                        findViewById<EditText>(R.id.a_rgister_edtInviteCode).text
                    )
                ) {
                    show(getString(R.string.regiater_sryqm))

                    return@setOnClickNoRepeat
                }

                // The register call happens only when the agreement checkbox is ticked.
                if (!findViewById<CheckBox>(R.id.a_register_check).isChecked) {
                    ToastU.show("请先勾选用户协议与隐私政策")

                    return@setOnClickNoRepeat
                }
                else
                {
                    mType=1
                    mViewModel.register(
                        phone,
                        findViewById<EditText>(R.id.a_rgister_edtCode).text.toString().trim(),
                        findViewById<EditText>(R.id.a_rgister_edtInviteCode).text.toString()
                    )
                }

            }

            // The two agreement links call the same method and differ only in the 0 or 1 passed.
            if (it== findViewById<TextView>(R.id.a_register_tvYhxy)){
                UserInfoData.getInstance().setUserOrPricate(mActivity,0)
            }
            if (it== findViewById<TextView>(R.id.a_register_tvYszc)){
                UserInfoData.getInstance().setUserOrPricate(mActivity,1)
            }

            if (it ==findViewById<AppCompatButton>(R.id.a_register_btnGetCode)) {
                // checkPhone returns true when the request must be blocked, and it has already
                // shown the reason.
                if (checkPhone()) return@setOnClickNoRepeat
                mViewModel.getVerificationCode(findViewById<AppCompatButton>(R.id.a_register_btnGetCode) ,
                    findViewById<EditText>(R.id.a_rgister_edtPhone).text.toString(),
                    "register",verify)
            }
        }

    }

    inner class InsertObj {
        @JavascriptInterface
        fun HtmlcallJava():String{
            return "Html call Java"
        }

        @JavascriptInterface
        fun HtmlcallJava2(param:String):String{
            return "Html call Java : "+param
        }

        @JavascriptInterface
        fun JavacallHtmlGoodClick(param:String){
            // Bridge calls arrive off the main thread, so view changes are posted with
            // runOnUiThread.
            runOnUiThread() {
                // 更新UI
                verify=param

                // verify is set and the layout shown before the JSON is parsed, so these two steps
                // take effect whatever the payload holds.
                a_regiater_layoutCodePsw.visibility=View.VISIBLE

                    var jo = JSONObject.parseObject(param)
                    var arr = jo.getString("arr")
                    var type = jo.getString("type")

                    if (TextUtils.equals("verify",type)) {

                    }
            }

        }
    }

    /**
     * Looked up on first access, which is the first verification callback, since nothing else uses
     * it.
     */
    private val a_regiater_layoutCodePsw: LinearLayout by lazy {findViewById<LinearLayout>(
        R.id.a_regiater_layoutCodePsw_
    )}

    private fun initWebView() {
        // Inserts the web view into a_register_layoutWebView at index -1 with match-parent size
        // (-1 is MATCH_PARENT), uses a transparent progress indicator, keeps links from opening
        // other pages, and starts loading loadUrl.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.a_register_layoutWebView),
                -1,
                LinearLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator(resources.getColor(R.color.transparent), 0)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(loadUrl)


        Log.d("Url:",loadUrl);
        // The first access to the underlying WebView fails when the device has no usable WebView
        // provider; errors whose stack trace matches one of the three known messages are printed
        // and ignored, and any other error is rethrown.
        try {
            mAgentWeb!!.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Throwable) {
            val throwableString: String = if (e.cause == null) e.toString() else e.cause.toString()

            val errorMessage = Log.getStackTraceString(e)

            if (!errorMessage.toString().contains("android.content.pm.PackageManager\$NameNotFoundException")
                && !errorMessage.toString().contains("java.lang.RuntimeException: Cannot load WebView")
                && !errorMessage.toString().contains("android.webkit.WebViewFactory\$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")
            ) {
                throw e
            }
            e.printStackTrace()
        }

        // Needed both for the verification page and for scripts to reach the "android" bridge.
        mAgentWeb!!.webCreator.webView.settings.javaScriptEnabled = true

        // Mixed-content settings exist only from API 21; compatibility mode lets an HTTPS page
        // load some HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= 21) {      // 如果希望加载http图片
            mAgentWeb!!.webCreator.webView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mAgentWeb!!.webCreator.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        mAgentWeb!!.webCreator.webView.settings.useWideViewPort = true
        mAgentWeb!!.webCreator.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        mAgentWeb!!.webCreator.webView.settings.loadsImagesAutomatically = true
        mAgentWeb!!.webCreator.webView.settings.setNeedInitialFocus(true)

        mAgentWeb!!.webCreator.webView.settings.useWideViewPort = true //将图片调整到适合webview的大小
        mAgentWeb!!.webCreator.webView.settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        mAgentWeb!!.webCreator.webView.settings.domStorageEnabled = true
        mAgentWeb!!.webCreator.webView.settings.builtInZoomControls = false
        mAgentWeb!!.webCreator.webView.settings.setSupportZoom(false)
        mAgentWeb!!.webCreator.webView.settings.databaseEnabled = true

        mAgentWeb!!.webCreator.webView.settings.allowFileAccess = true
        mAgentWeb!!.webCreator.webView.settings.allowFileAccessFromFileURLs = false
        mAgentWeb!!.webCreator.webView.settings.allowUniversalAccessFromFileURLs = false

        // Back goes to the previous web page and consumes the key while history exists; with no
        // history it finishes the activity and returns false, so the event is not consumed.
        mAgentWeb!!.webCreator.webView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb!!.webCreator.webView.canGoBack()) {
                    mAgentWeb!!.webCreator.webView.goBack()
                    return@setOnKeyListener true
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    finish()

                }
            }
            false
        }

        // Exposes a new InsertObj to page scripts as "android", the name the verification page
        // calls into.
        mAgentWeb!!.jsInterfaceHolder.addJavaObject("android", InsertObj())

        // Downloads are not handled inside the web view; the URL goes to any browsable activity
        // through ACTION_VIEW.
        mAgentWeb!!.webCreator.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(url)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = uri
            startActivity(intent)
        }

    }

    /**
     * The null check covers lifecycle calls arriving before initWebView has assigned mAgentWeb.
     */
    override fun onResume() {
        if (mAgentWeb != null) {
            mAgentWeb!!.webLifeCycle.onResume()
        }
        super.onResume()
    }

    override fun onPause() {
        if (mAgentWeb != null) {
            mAgentWeb!!.webLifeCycle.onPause()
        }
        super.onPause()
    }

    /**
     * Web view teardown and AgentWeb disk cache clearing run before super.onDestroy, and the view
     * model is released last.
     */
    override fun onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb!!.webLifeCycle.onDestroy()
        }
        AgentWebConfig.clearDiskCache(applicationContext)

        super.onDestroy()


        mViewModel.onDestroy()
    }


    /**
     * Returns true to block a code request: first when the phone field is empty, then when no
     * verification result has arrived; each case shows its own toast.
     */
    private fun checkPhone(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_rgister_edtPhone).text)) {
            ToastU.show(
                getString(R.string.regiater_srsjh)
            )
            return true
        }

        if (TextUtils.isEmpty(verify)) {
            ToastU.show(
                getString(R.string.regiater_hdyz)
            )
            return true
        }
        return false
    }
}
