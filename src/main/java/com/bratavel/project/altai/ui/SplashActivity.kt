/*
 * Decides where the app goes after launch. Without a stored privacy answer, or when UserInfoData
 * reports "false", it shows a privacy dialog; accepting it saves "true" under privateOk and
 * requests phone-state and storage permissions. If every permission is granted, either at once or
 * after returning from the system settings page, an update check runs through the view model;
 * otherwise it goes straight to navigation. The update result is handled in initRequestSuccess: a
 * matching version name, or declining the update, leads to initSDNext, which opens the main or
 * login screen based on login state and finishes this activity.
 */
package com.bratavel.project.altai.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.AppUpdateListener
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.dialog.PrivateDialog
import com.bratavel.project.altai.global.AppConfig
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.bean.AppUpdateBean
import com.bratavel.project.altai.ui.model.SplashModel
import com.bratavel.project.altai.ui.user.LoginActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.project.common.ext.show
import com.project.common.ext.toUri
import com.project.common.utlis.SpMMKVUtils

class SplashActivity : MyBaseActivity<SplashModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun onBindViewClickListener() {
    }

    /**
     * Both conditions must pass to skip the dialog. Refusing the dialog also stores a non-empty
     * string ("false"), so after any answer the first check passes and the result depends on
     * UserInfoData.getPrivateOk().
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        var privateOk = SpMMKVUtils.decodeString("privateOk")
        if (!TextUtils.isEmpty(privateOk) && !TextUtils.equals(UserInfoData.getInstance().getPrivateOk(), "false")) {
            initXXPermissions()
        } else {
            showPrivateDialog()
        }
    }


    /**
     * Only the first entry of the returned list is read. Its num is compared to the app's version
     * name as an exact string, and equality means no update dialog is shown.
     */
    override fun initRequestSuccess() {
        mViewModel.sAppUpdateSuccess.observe(this) {
            if (it[0].num == AppConfig.getVersionName()) {
                initSDNext()
            } else {
                DialogHelper.getInstance().showAppUpdateDialog(
                    this,
                    it[0],
                    object : AppUpdateListener {
                        override fun onUpdate(updateBean: AppUpdateBean) {
                            // Accepting the update only opens the entry's url. Navigation does not
                            // continue from this branch, so the splash screen stays open.
                            toUri(this@SplashActivity, updateBean.url)
                        }

                        override fun onNotUpdate(updateBean: AppUpdateBean) {
                            initSDNext()

                        }

                    })
            }
        }
    }

    /**
     * Each button saves its answer under privateOk before acting. Refusing closes the activity
     * without opening any other screen.
     */
    private fun showPrivateDialog() {
        val privateDialog = PrivateDialog(this)
        privateDialog.setYesOnclickListener {
            privateDialog.dismiss()
            SpMMKVUtils.put("privateOk", "true")
            initXXPermissions()
        }
        privateDialog.setNoOnclickListener {
            privateDialog.dismiss()
            SpMMKVUtils.put("privateOk", "false")
            finish()
        }
        privateDialog.show()

    }

    /**
     * All three permissions are requested together, and the callbacks below decide whether the
     * update check runs.
     */
    private fun initXXPermissions() {
        XXPermissions.with(this)
            .permission(Permission.READ_PHONE_STATE)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is true only when every requested permission was granted. The update
                    // check's result arrives later through sAppUpdateSuccess.
                    if (all) {
                        mViewModel.getAppUpdate()
                    } else {
                        show("获取部分权限成功，但部分权限未正常授予")
                        initSDNext()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // A permanent denial opens the settings page and does not navigate. The flow
                    // resumes in onActivityResult under XXPermissions.REQUEST_CODE.
                    if (never) {
                        show("被永久拒绝授权，请手动授予权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@SplashActivity, permissions)
                    } else {
                        show("获取权限失败")
                        // After a permanent denial this screen stays for the settings page's
                        // result, which onActivityResult handles.
                        initSDNext()
                    }
                }
            })
    }


    /**
     * Shared exit point, reached from a partial grant, a denial, a matching version or a declined
     * update.
     */
    fun  initSDNext(){
        toJumpActivity()

    }

    /**
     * Finishing right after starting the next screen keeps the splash screen off the back stack.
     */
    private fun toJumpActivity() {
        var isLogin = UserInfoData.getInstance().getUserIsLogIn()
        if (isLogin) {
            MainActivity.start()
        } else
            LoginActivity.start()
        finish()
    }



    /**
     * Results with other request codes are ignored. After the settings page, each permission is
     * checked separately, and the update check runs only if all three are granted; otherwise
     * navigation follows directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从权限设置页返回
        if (requestCode == XXPermissions.REQUEST_CODE) {
            // 检查单个权限授权结果
            if (XXPermissions.isGranted(
                    this,
                    Permission.READ_PHONE_STATE
                ) && XXPermissions.isGranted(
                    this,
                    Permission.WRITE_EXTERNAL_STORAGE
                ) && XXPermissions.isGranted(
                    this,
                    Permission.READ_EXTERNAL_STORAGE
                )
            ) {
                mViewModel.getAppUpdate()
            } else {
                show("授予权限失败")
                initSDNext()
            }
        }
    }

}
