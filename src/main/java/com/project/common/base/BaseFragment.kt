package com.project.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.project.common.ext.dismissLoadingExt
import com.project.common.ext.getVmClazz
import com.project.common.ext.showLoadingExt

/**
 * Base tab or page: inflates getLayoutId(), gives it a fragment-scoped ViewModel, reacts to the
 * model's loading events like BaseActivity, and loads its data once, on the first resume.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment(), BaseIView {

    lateinit var mActivity: AppCompatActivity

    @get:JvmName("mViewModelRef")
    lateinit var mViewModel: VM

    private var isFirst = true

    fun getMViewModel() = mViewModel

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initRequestSuccess()

    abstract fun onBindViewClickListener()

    /** Runs once, on the first onResume after the view exists. */
    open fun lazyLoadData() {}

    /** Called when a type 1 or type 3 loading hides, to stop a pull-to-refresh. */
    open fun finishRefresh() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        initLoadingUiChange()
        initRequestSuccess()
        onBindViewClickListener()
        initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            lazyLoadData()
        }
    }

    private fun initLoadingUiChange() {
        val loadingChange = mViewModel.loadingChange
        // Type 1 drives the dialog, type 2 the in-page loading layout and type 3 the custom hooks.
        loadingChange.loading.observe(this) { loadStatus ->
            when (loadStatus.loadingType) {
                1 -> if (loadStatus.isShow) {
                    showLoadingExt(loadStatus.loadingMessage)
                } else {
                    dismissLoadingExt()
                    finishRefresh()
                }
                2 -> if (loadStatus.isShow) showLoadingUi()
                3 -> if (loadStatus.isShow) {
                    showCustomLoading(loadStatus)
                } else {
                    dismissCustomLoading(loadStatus)
                    finishRefresh()
                }
            }
        }
        loadingChange.showEmpty.observe(this) { onRequestEmpty(it) }
        loadingChange.showError.observe(this) {
            if (it.loadingType == 2) showErrorUi(it.errorMessage)
            onRequestError(it)
        }
        loadingChange.showSuccess.observe(this) { showSuccessUi() }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingExt()
    }
}
