/*
 * Application subclass that sets up app-wide libraries at startup and adds the stored login token
 * to encrypted requests. onCreate stores the instance in the static baseApp field first. It then
 * initializes MMKV, toasts, the LoadSir state pages, the activity manager, the API host and the
 * RxHttp client, and plants Timber only when logging is enabled. The two param hooks read the
 * token from UserInfoData on every call, so a login or logout applies to the next request.
 */
package com.bratavel.project.altai.base;

import com.bratavel.project.altai.BuildConfig;
import com.bratavel.project.altai.global.UserInfoData;
import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.project.common.base.BaseApplication;
import com.project.common.bug.DebugLoggerTree;
import com.project.common.manager.AppActivityManager;
import com.project.common.net.BaseApiUrl;
import com.project.common.net.param.GetEncryptParam;
import com.project.common.net.param.PostEncryptFormParam;
import com.project.common.state.EmptyCallback;
import com.project.common.state.ErrorCallback;
import com.project.common.state.LoadingCallback;
import com.project.common.utlis.SpUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import timber.log.Timber;

public class BaseApp extends BaseApplication {

    public static BaseApp baseApp;

    public static BaseApp getBaseApp() {
        return baseApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers below run; getBaseApp() returns null until onCreate reaches
        // this line.
        baseApp = this;
        MMKV.initialize(this);
        ToastUtils.init(this);
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .setDefaultCallback(SuccessCallback.class)
                .commit();
        AppActivityManager.getInstance().init(this);
        // 接口地址: 系统属性 altai.host 指定时用它 (如本机的替身服务器), 否则 BuildConfig.HOST_URL
        BaseApiUrl.HOST_URL = System.getProperty("altai.host", com.project.common.BuildConfig.HOST_URL);
        // Connect, read and write each time out after 10 seconds.
        RxHttpPlugins.init(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());
        if (BuildConfig.LOG_ENABLE) Timber.plant(new DebugLoggerTree());
    }

    /** 新手引导等开关 */
    public boolean decodeBoolean(String key) {
        // A key that was never stored gives null, which counts as false.
        Boolean value = SpUtils.INSTANCE.getBoolean(key);
        return value != null && value;
    }

    public void putBoolean(String key, boolean value) {
        SpUtils.INSTANCE.put(key, value);
    }

    /** 登录后的请求都带上令牌 */
    @Override
    public void setPostEncryptDelay(PostEncryptFormParam formParam) {
        String token = UserInfoData.getInstance().getToken();
        // A null or empty token, as after clearUserData, leaves the token field out of the
        // request.
        if (token != null && !token.isEmpty()) formParam.add("token", token);
    }

    @Override
    public void setGetEncryptDelay(GetEncryptParam formParam) {
        String token = UserInfoData.getInstance().getToken();
        if (token != null && !token.isEmpty()) formParam.add("token", token);
    }
}
