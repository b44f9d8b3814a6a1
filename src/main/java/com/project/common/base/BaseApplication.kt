/*
 * Acts as the process-wide ViewModelStoreOwner. onCreate publishes the instance to the companion,
 * creates one ViewModelStore and, on Android 9 and later, gives WebView a per-process data
 * directory. getAppViewModelProvider pairs that store with an AndroidViewModelFactory created on
 * first use, so ViewModels obtained through it live as long as the application object. The two
 * encrypt hooks do nothing unless a subclass overrides them.
 */
package com.project.common.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.project.common.net.param.GetEncryptParam
import com.project.common.net.param.PostEncryptFormParam

// 自定义ViewModelStoreOwner
open class BaseApplication : Application(), ViewModelStoreOwner {

    // 全局的ViewModelStore
    private lateinit var mAppViewModelStore: ViewModelStore

    private var mFactory: ViewModelProvider.Factory? = null

    companion object {
        /**
         * Set in onCreate, so reading it earlier throws. The getter is renamed on the JVM so it
         * does not clash with getInstance.
         */
        @get:JvmName("instanceRef")
        lateinit var instance: BaseApplication

        @JvmStatic
        fun getInstance() = instance
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        // onCreate方法中创建ViewModelStore对象
        mAppViewModelStore = ViewModelStore()
        //WebView为每个进程分配不同的数据目录
        configWebViewCacheDirWithAndroidP();
    }

    // 兼容 Android 9.0 (API 28)
    private fun configWebViewCacheDirWithAndroidP() {
        // 兼容 Android P 以后多进程 WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = Application.getProcessName()
            val packageName: String = packageName
            // The main process, whose name equals the package name, keeps the default directory.
            // Any other process gets its own name as the suffix, because WebView cannot share a
            // data directory between processes.
            if (packageName != processName) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    fun getAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, this.getAppFactory())
    }


    private fun getAppFactory(): ViewModelProvider.Factory {
        // Created once and reused by every later provider.
        if (this.mFactory == null) {
            this.mFactory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory as ViewModelProvider.Factory
    }

    /**
     * 实现 ViewModelStoreOwner 接口方法
     * @return
     */
    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }


    /**全局加密-Get请求*/
    open fun setGetEncryptDelay(formParam: GetEncryptParam) {

    }

    /**全局加密-post请求*/
    open fun setPostEncryptDelay(formParam: PostEncryptFormParam) {

    }
}
