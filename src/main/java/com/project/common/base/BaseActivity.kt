/*
 * Gives every screen the same start-up in onCreate: it fixes the orientation, sets a shared frame
 * layout, gets the subclass's ViewModel, then builds the title bar, status bar, page content and
 * load-state observers in a fixed order. The subclass layout is inflated into that frame. The
 * frame, or a view the subclass returns from getLoadingView, is registered with LoadSir so
 * loading, empty and error pages can replace the content. The ViewModel's loadingChange streams
 * then drive those pages, the dialog loader and the custom loader hooks. Title bar views and the
 * ImmersionBar config are stored in fields during setup, and the helper methods below read them
 * later.
 */
package com.project.common.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.project.common.R
import com.project.common.action.KeyboardAction
import com.project.common.ext.dismissLoadingExt
import com.project.common.ext.getVmClazz
import com.project.common.ext.showLoadingExt
import com.project.common.ext.toast
import com.project.common.loadingtype.LoadStatusEntity
import com.project.common.loadingtype.LoadingDialogEntity
import com.project.common.state.EmptyCallback
import com.project.common.state.ErrorCallback
import com.project.common.state.LoadingCallback

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(), KeyboardAction, BaseIView {

    lateinit var mActivity: Activity

    lateinit var mBaseContentView: FrameLayout

    /**
     * The getter is renamed on the JVM so its name does not clash with the explicit getMViewModel
     * below, which returns the same value.
     */
    @get:JvmName("mViewModelRef")
    lateinit var mViewModel: VM

    fun getMViewModel() = mViewModel


    protected open fun setScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun dismissCustomLoading(setting: LoadingDialogEntity) {
        //在这里关闭正在请求的dialog
    }

    override fun showCustomLoading(setting: LoadingDialogEntity) {
        //在这里显示正在请求的dialog
    }


    /**
     * A value of 0 or less skips content inflation, LoadSir registration, keyboard setup and
     * initViewData, which leaves mBaseContentView and uiStatusManger uninitialized.
     */
    abstract fun getLayoutId(): Int

    abstract fun initViewData(savedInstanceState: Bundle?)

    abstract fun initRequestSuccess()

    abstract fun onBindViewClickListener()

    //用于 加载进行全局Loading 动画时，重新绑定的View
    open fun getLoadingView(): View? {
        return null
    }

    /**
     * Called right after the dialog loader (type 1) or the custom loader (type 3) is hidden; does
     * nothing unless overridden.
     */
    open fun finishRefresh() {}

    /**
     * 1、初始化状态栏
     * 2、初始化LoadingUi界面加载信息
     * 3、请求成功
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化竖屏和横屏 默认竖屏
        requestedOrientation = setScreenOrientation()
        //初始化基本View
        setContentView(R.layout.activity_base)
        //创建ViewModel
        mViewModel = createViewModel()
        // Assigned before initStatusView because the content inflation there uses mActivity as its
        // LayoutInflater context, and reading this lateinit field earlier would throw.
        mActivity = this
        initStatusView(savedInstanceState)
        initLoadingUiChange()
        // These run synchronously inside onCreate, so they come before initViewData, which was
        // only posted to the content view's queue.
        initRequestSuccess()
        onBindViewClickListener()

    }

    @SuppressLint("WrongViewCast")
    private fun initStatusView(savedInstanceState: Bundle?) {
        if (isShowTitleBar()) {
            // The title bar is inflated before the immersion bar is configured because
            // createStatusBarConfig passes mViewstub to statusBarView; with the title bar hidden,
            // that value stays null.
            initBar()
        }
        initImmersionBar()
        if (getLayoutId() > 0) {
            mBaseContentView = findViewById(R.id.baseContentView)
            // With a null parent, the root's layout attributes are not applied, and FrameLayout
            // gives the added view its default match-parent size.
            mBaseContentView.addView(LayoutInflater.from(mActivity).inflate(getLayoutId(), null))
            //注册LoadSir
            uiStatusManger = loadSirCallBackInit().register(
                if (getLoadingView() == null) mBaseContentView else getLoadingView()!!
            ) { onLoadRetry() }
            initSoftKeyboard()
            // Posting defers initViewData until after onCreate has returned, by which time the
            // title bar, status bar and observers are all in place.
            mBaseContentView.post { initViewData(savedInstanceState) }
        }
    }

    override fun onLoadRetry() {

    }

    override fun onRequestSuccess() {

    }

    /**
     * 沉浸式 状态栏(具体操作看ImmersionBar)
     */
    private fun initImmersionBar() {
        if (isStatusBarEnabled()) { // 是否在Activity中使用 ImmersionBar库，默认true 开启，若false 关闭
            getStatusBarConfig().init()
        }
    }

    /**
     * 加载Activity继承的 ViewModel
     */
    private fun createViewModel(): VM {

        // Scoped to this activity, so the same instance comes back after a configuration change;
        // the class is whatever getVmClazz(this) returns.
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    /**
     * 初始化状态栏配置
     * 默认
     */
    open fun getStatusBarConfig(): ImmersionBar {
        // Each call builds a new config and stores it in mImmersionBar. If isStatusBarEnabled
        // returns false, this never runs and mImmersionBar stays uninitialized.
        mImmersionBar = createStatusBarConfig()
        return mImmersionBar
    }

    lateinit var mImmersionBar: ImmersionBar
    protected open fun createStatusBarConfig(): ImmersionBar {
        // Only the fitted branch applies the color, the dark-font flag from isTitleBarAddFontColor
        // and the stub view; the other branch only turns fitting off.
        return if (isFitsSystemWindows()) {
            ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarColor(getStatusBarColor())  //状态栏颜色，不写默认透明色
                .statusBarDarkFont(isTitleBarAddFontColor())  //状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor(R.color.white)  //修改flyme OS状态栏字体颜色
                .fitsSystemWindows(isFitsSystemWindows())  //解决状态栏和布局重叠问题，为true时一定要指定statusBarColor()，不然状态栏为透明色
                .statusBarView(mViewstub)  //解决状态栏和布局重叠问题，任选其一
        } else {  //比如全屏沉浸
            ImmersionBar.with(this).fitsSystemWindows(false)
        }
    }


    /**
     * 默认 Activity 是否使用 ImmersionBar库
     * 子类Activity 可通过重写此方法 enable设置false
     * return 是状态栏是否开启
     */
    protected open fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * 当前activity 状态栏是否需要fitsSystemWindows，默认true
     * 为 false 时，状态栏颜色通常只能设置为 透明色
     */
    protected open fun isFitsSystemWindows(): Boolean {
        return true
    }

    /**
     * 当前activity 是否显示titleBar 默认true
     * 不需要titleBar的 子类Activity 可通过重写此方法 false
     */
    protected open fun isShowTitleBar(): Boolean {
        return true
    }

    protected open fun isTitleBarAddFontColor(): Boolean {
        return true
    }

    /**
     * 当前activity 状态栏底色（【 fitsSystemWindows = true】该参数有效
     * 子类Activity 可通过重写此方法--新的颜色
     */
    @ColorRes
    protected open fun getStatusBarColor(): Int {
        return R.color.white
    }

    /**
     * 当前activity 状态栏字体暗色（true）
     * 子类Activity 可通过重写此方法 false
     */
    protected open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 重新设置状态栏的fitsSystemWindows和字体颜色
     */
    protected fun setStatusFitsSystemWindows(
        fitsSystemWindows: Boolean,
        isStatusBarDarkFont: Boolean
    ) {
        // Both branches need mImmersionBar, so call this only after initImmersionBar has built it;
        // reset clears earlier settings, which is why the unfitted branch ends with no color.
        if (fitsSystemWindows) {// 有titleBar
            mImmersionBar.reset()
                .statusBarColor(getStatusBarColor())
                .statusBarDarkFont(isStatusBarDarkFont)
                .fitsSystemWindows(true).init()

        } else {// 全屏沉浸
            mImmersionBar.reset()
                .statusBarDarkFont(isStatusBarDarkFont)
                .fitsSystemWindows(false).init()
        }

    }

    /**
     * 初始化软键盘
     */
    protected open fun initSoftKeyboard() {// 点击外部 软键盘将关
        // A click on the root content view hides the keyboard for whichever view has focus.
        getContentView().setOnClickListener {
            hideKeyboard(currentFocus)
        }
    }

    /**
     * 结束 Activity
     * 主要目前实现：关闭软键盘
     */
    override fun finish() {
        // The keyboard is hidden before super.finish, while currentFocus can still be read.
        hideKeyboard(currentFocus)
        super.finish()
    }


    /**************************************************title 样式********************************************** */
    var mViewstub: ViewStub? = null
    var mToolbar: View? = null
    var mToolbar_back: RelativeLayout? = null
    /**
     * Renamed on the JVM for the same reason as mViewModel, so getMTitle can exist alongside it.
     */
    @get:JvmName("mTitleRef")
    var mTitle: TextView? = null
    fun getMTitle() = mTitle
    var mIv_left_pic: ImageView? = null
    var mIv_right_menu: ImageView? = null
    var mTv_Right_Text: TextView? = null
    var mTv_left_Text: TextView? = null

    var mRl_menu_button: RelativeLayout? = null

    /**
     * 1、填充标题栏 viewStub
     * 2、初始化Title样式
     */
    protected open fun initBar() {
        // The null check keeps the stub from being inflated twice, since a ViewStub leaves its
        // parent on inflate. The toolbar lookups in initTitleBar still run on every call.
        if (mViewstub == null) {
            /**viewStub在inflate后，就被替换掉  */
            mViewstub = findViewById(R.id.viewstub)
            mViewstub?.inflate()
        }
        //给标题栏设置数据
        initTitleBar()
    }

    /**
     * 设置titleBar
     */
    private fun initTitleBar() {
        mToolbar = findViewById(R.id.toolbar)
        mIv_left_pic = findViewById(R.id.iv_left_pic)
        mTv_left_Text = findViewById(R.id.tv_left_text)
        mTitle = findViewById(R.id.toolbar_title)
        mTv_Right_Text = findViewById(R.id.tv_menu)
        mRl_menu_button = findViewById(R.id.rl_menu_button)
        mIv_right_menu = findViewById(R.id.iv_right_menu)
        mToolbar_back = findViewById(R.id.toolbar_back)
        // Goes through the overridden finish, so the keyboard is hidden too.
        mToolbar_back?.setOnClickListener { finish() }
    }


    /**
     * 设置titleBar的背景颜色
     */
    protected open fun setBarBgColor(colorBg: Int) {
        // 0 falls back to white; any other value is used as a resource id. Throws if the title bar
        // was never bound, because mToolbar is then null.
        if (colorBg == 0) mToolbar!!.setBackgroundResource(R.color.white)
        else mToolbar!!.setBackgroundResource(colorBg)
    }


    /**************************************************title 样式********************************************** */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the newest one instead of
        // the one that started the activity.
        setIntent(intent)
    }


    /**
     * 获取Activity的根 View
     */
    open fun getContentView(): ViewGroup {
        return findViewById<View>(android.R.id.content) as ViewGroup
    }

    private val TAG = BaseActivity::class.java.simpleName


    /***************************************************  UI 加载成功、失败、显示加载框、显示dialog等等操作 ************************************************* */
    private fun initLoadingUiChange() {
        // loadingType picks the presentation. Type 1 shows or hides the dialog loader. Type 2 only
        // ever shows the LoadSir loading page, so a later success, empty or error event must
        // replace it. Type 3 goes to the custom hooks. Any other value is ignored.
        val loadingChange = mViewModel.loadingChange
        loadingChange.loading.observe(this) { loadStatus ->
            when (loadStatus.loadingType) {
                //弹出Loading框
                1 -> if (loadStatus.isShow) {
                    showLoadingExt(loadStatus.loadingMessage)
                } else {
                    dismissLoadingExt()
                    finishRefresh()
                }
                //显示界面Loading布局
                2 -> if (loadStatus.isShow) {
                    showLoadingUi()
                }
                //自定义Loading
                3 -> if (loadStatus.isShow) {
                    showCustomLoading(loadStatus)
                } else {
                    dismissCustomLoading(loadStatus)
                    finishRefresh()
                }
            }
        }
        loadingChange.showEmpty.observe(this) { loadStatus ->
            onRequestEmpty(loadStatus)
        }
        loadingChange.showError.observe(this) { loadStatus ->

            if (loadStatus.loadingType == 2) {
                showErrorUi(loadStatus.errorMessage)
            }
            onRequestError(loadStatus)
        }
        loadingChange.showSuccess.observe(this) {
            showSuccessUi()
        }
    }


    /**
     * Set in initStatusView only when getLayoutId() > 0; the show methods below throw if it was
     * never set. Its retry action calls onLoadRetry.
     */
    protected lateinit var uiStatusManger: LoadService<*>

    /**
     * 显示默认的Loading
     */
    override fun showLoadingUi() {
        uiStatusManger.showCallback(LoadingCallback::class.java)

    }

    override fun onRequestEmpty(loadStatus: LoadStatusEntity) {
        showEmptyUi()
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        toast(loadStatus.errorMessage)
    }

    /**
     * 加载Default为空布局
     */
    override fun showEmptyUi() {
        uiStatusManger.showCallback(EmptyCallback::class.java)
    }

    /**
     * 加载Default失败重试布局
     */
    override fun showErrorUi(errMessage: String) {
        uiStatusManger.showCallback(ErrorCallback::class.java)
    }

    /**
     * 显示正常界面
     */
    override fun showSuccessUi() {
        uiStatusManger.showSuccess()
    }


    //默认的LoadSir
    override fun loadSirCallBackInit(): LoadSir {
        return LoadSir.getDefault()
    }

    /****************************************************** 结束：加载成功、失败、显示加载框、显示dialog等等操作 ************************************************* */

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog loader still open from a type 1 loading state.
        dismissLoadingExt()
    }


    /**
     * 使布局兼容沉侵式的方法（使用场景：公共标题栏放在非布局中的View或者Include标签）
     * 调用时传入你的标题栏View
     */
    open fun fitsToolbar(vararg views: View) {
        for (view in views) {
            // Each view given is passed to ImmersionBar.setTitleBar so that it sits below the
            // status bar.
            ImmersionBar.setTitleBar(this, view)
        }
    }


}
