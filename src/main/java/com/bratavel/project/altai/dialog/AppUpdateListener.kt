/*
 * Callbacks for an app update dialog, which receive the update details when the user accepts or
 * declines.
 */
package com.bratavel.project.altai.dialog

import com.bratavel.project.altai.ui.bean.AppUpdateBean
import com.project.common.dialog.BaseDialogListener

interface AppUpdateListener : BaseDialogListener {
    /** 升级*/
    fun onUpdate(update: AppUpdateBean)
    /** 不升级*/
    fun onNotUpdate(update: AppUpdateBean)
}
