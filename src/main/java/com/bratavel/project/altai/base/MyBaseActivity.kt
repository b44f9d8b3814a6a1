/*
 * Sets the image of mIv_left_pic, when it exists, right after the base onCreate, so every subclass
 * gets the same left icon.
 */
package com.bratavel.project.altai.base

import android.os.Bundle

import com.bratavel.project.altai.R
import com.project.common.base.BaseActivity
import com.project.common.base.BaseViewModel

abstract class MyBaseActivity<VM : BaseViewModel> : BaseActivity<VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIv_left_pic?.setImageResource(R.mipmap.ic_dl_back_zc)
    }
}
