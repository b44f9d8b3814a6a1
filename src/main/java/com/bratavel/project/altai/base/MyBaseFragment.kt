/*
 * Adds nothing to BaseFragment and serves as a common parent type for fragments.
 */
package com.bratavel.project.altai.base

import com.project.common.base.BaseFragment
import com.project.common.base.BaseViewModel

abstract class MyBaseFragment<VM : BaseViewModel> : BaseFragment<VM>()
