/*
 * Base for bottom dialogs. onCreate applies a no-title style, onCreateView inflates the subclass
 * layout, onViewCreated creates the fragment-scoped ViewModel and then calls the setup hooks, and
 * onStart sets the window to full width at the bottom.
 */
package com.project.common.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.project.common.R
import com.project.common.ext.getVmClazz

/**
 * A bottom dialog with its own ViewModel: inflates getLayoutId(), and has the model and the
 * hooks ready before the subclass's onViewCreated body runs.
 */
abstract class BaseDialogFragment<VM : BaseViewModel> : DialogFragment() {

    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initRequestSuccess()

    abstract fun onBindViewClickListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model must be set before the hooks below, since they may read mViewModel, and
        // reading a lateinit before it is set throws.
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        // The hooks run in this order: observers, then click listeners, then initView, so any
        // request that initView starts already has its observers.
        initRequestSuccess()
        onBindViewClickListener()
        initView(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
