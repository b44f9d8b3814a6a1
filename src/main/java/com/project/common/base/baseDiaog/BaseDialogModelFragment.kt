/*
 * Extends the base dialog with a ViewModel and turns its loading, empty, error and success signals
 * into UI hooks. onViewCreated creates the ViewModel scoped to this fragment, posts initView,
 * registers the observers, then calls initRequestSuccess and onBindViewClickListener. The hooks
 * are empty by default, so a subclass overrides only the states it displays. Type 1 loading goes
 * through the shared loading extension, which onDestroy closes.
 */
package com.project.common.base.baseDiaog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.Nullable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.kingja.loadsir.core.LoadSir
import com.project.common.action.KeyboardAction
import com.project.common.base.BaseIView
import com.project.common.base.BaseViewModel
import com.project.common.ext.dismissLoadingExt
import com.project.common.ext.getVmClazz
import com.project.common.ext.show
import com.project.common.ext.showLoadingExt
import com.project.common.ext.toast
import com.project.common.loadingtype.LoadStatusEntity
import com.project.common.loadingtype.LoadingDialogEntity

abstract class BaseDialogModelFragment<VM : BaseViewModel> :BaseDialogFragment(),
    KeyboardAction, BaseIView {

    lateinit var mViewModel: VM

    private var isFirst: Boolean = true

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //创建ViewModel
        mViewModel = createViewModel<VM>(this)
        initStatusView(view, savedInstanceState)
        //创建Activity/Fragment 观察者
        initLoadingUiChange()
        initRequestSuccess()
        onBindViewClickListener()

    }

    /**
     * 初始化装载 页面状态
     * @param view View?
     * @param savedInstanceState Bundle?
     */
    private fun initStatusView(view: View?, @Nullable savedInstanceState: Bundle?) {
        // Posting defers initView until after onViewCreated returns, so it runs after
        // initRequestSuccess and onBindViewClickListener, not before them.
        view?.post { initView(savedInstanceState) }

    }


    /**
     * 创建当前 Fragment 的 ViewModel
     * @param baseVM VM
     */
    private fun <VM : BaseViewModel> createViewModel(baseVM: BaseDialogModelFragment<VM>): VM {
        // Passing the fragment to ViewModelProvider ties the ViewModel to this fragment's store
        // rather than to the activity's.
        return ViewModelProvider(baseVM).get(getVmClazz(baseVM))
    }

    /**
     * 初始化ViewModel观察者
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initLoadingUiChange() {
        // Inside run the receiver is loadingChange, which is why the fragment is named with
        // this@BaseDialogModelFragment as lifecycle owner and receiver.
        mViewModel.loadingChange.run { 

            loading.observe(this@BaseDialogModelFragment, Observer { data ->

                when (data.loadingType) {
                    // Type 1 uses the shared loading extension; hiding it also ends a
                    // pull-to-refresh through finishRefresh.
                    1 -> {

                        if (data.isShow) {
                            this@BaseDialogModelFragment.showLoadingExt(data.loadingMessage)

                        } else {
                            this@BaseDialogModelFragment.dismissLoadingExt()
                            finishRefresh()

                        }
                    }
                    // Type 2 reacts only to show; a hide event of this type does nothing here.
                    2 -> {
                        if (data.isShow) {
                            showLoadingUi()
                        }
                    }
                    // Type 3 hands the whole entity to the custom loading hooks.
                    3 -> {
                        if (data.isShow) {
                            showCustomLoading(data)
                        } else {
                            dismissCustomLoading(data)
                            finishRefresh()

                        }
                    }
                    else -> show("什么也没有")
                }
            })

            // 空布局监听
            this.showEmpty.observe(this@BaseDialogModelFragment, Observer { status ->
                onRequestEmpty(status)
            })

            // 错误布局监听
            this.showError.observe(this@BaseDialogModelFragment, Observer { status ->
                if (status.loadingType == 2) {
                    // Only type 2 errors switch the page to the error UI, but every error still
                    // reaches onRequestError.
                    showErrorUi(status.errorMessage)
                }

                onRequestError(status)
            })

            // 成功布局监听
            this.showSuccess.observe(this@BaseDialogModelFragment, Observer {
                // The emitted value is ignored; any emission shows the success UI.
                showSuccessUi()

            })

        }
    }

    /**
     * 空布局的时候回奥掉的方法
     * @param loadStatus LoadStatusEntity
     */
    override fun onRequestEmpty(loadStatus: LoadStatusEntity) {
        // By default an empty result is reported only as a toast of its message.
        toast(loadStatus.errorMessage)
    }

/*************************************
********界面状态管理者初始化相关的代码**
**************************************/

    override fun loadSirCallBackInit(): LoadSir = LoadSir.getDefault()



    /**
     * 下拉完 如果使用了刷新控件  关闭 刷新动画
     */
    open fun finishRefresh() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a type 1 loading dialog that may still be open when the fragment goes away.
        dismissLoadingExt()
    }

    abstract fun initRequestSuccess()

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun onBindViewClickListener()

    override fun dismissCustomLoading(setting: LoadingDialogEntity) {
    }

    override fun onLoadRetry() {
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {

    }

    override fun onRequestSuccess() {

    }

    override fun showCustomLoading(setting: LoadingDialogEntity) {
    }

    override fun showEmptyUi() {
    }

    override fun showErrorUi(errMessage: String) {
    }

    override fun showLoadingUi() {
    }

    override fun showSuccessUi() {
    }

}
