/*
 * Singleton for the logged-in user. The user object is kept as Gson JSON and the token as a
 * separate string in SpUtils. Every getter re-reads and re-parses the JSON, so it returns whatever
 * was saved last. setLoginSuccessData writes both entries after a login or refresh, getUserIsLogIn
 * looks only at the token, and clearUserData removes both and sends the app to the login screen.
 * The other methods open in-app web pages through WmWebViewActivity with an ActionBean, move
 * MainActivity and its HomeFragment to a tab, and map a term id to a grade icon. When no user is
 * stored, the getters return "", "0" or 0.
 */
package com.bratavel.project.altai.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bratavel.project.altai.R;
import com.bratavel.project.altai.net.ApiUrl;
import com.bratavel.project.altai.ui.MainActivity;
import com.bratavel.project.altai.ui.WmWebViewActivity;
import com.bratavel.project.altai.ui.bean.ActionBean;
import com.bratavel.project.altai.ui.bean.UserDataBean;
import com.bratavel.project.altai.ui.bean.UserInfo;
import com.bratavel.project.altai.ui.main.HomeFragment;
import com.bratavel.project.altai.ui.user.LoginActivity;
import com.google.gson.Gson;
import com.project.common.ext.CommExtKt;
import com.project.common.manager.AppActivityManager;
import com.project.common.net.BaseApiUrl;
import com.project.common.utlis.SpUtils;

/**
 * 当前登录用户: 登录/刷新用户信息时存入 MMKV, 各页面从这里读取
 */
public class UserInfoData {

    /**
     * KEY_USER holds the user as JSON; KEY_TOKEN holds the raw token string.
     */
    private static final String KEY_USER = "userInfo";
    private static final String KEY_TOKEN = "token";
    private static final Gson GSON = new Gson();

    /**
     * Created eagerly when the class is initialized, so the constructor reads storage at that
     * moment.
     */
    public static final UserInfoData instance = new UserInfoData();

    /** 排序码 */
    public String PX_code = "";

    /**
     * Seeds PX_code from the stored user so it survives a restart; it stays empty when nothing is
     * stored.
     */
    private UserInfoData() {
        UserInfo info = getUserInfo();
        if (info != null) PX_code = info.getPx_code();
    }

    public static UserInfoData getInstance() {
        return instance;
    }

    /** 保存用户信息; 返回里带了令牌才更新令牌 */
    public void setLoginSuccessData(UserInfo info, int type) {
        SpUtils.INSTANCE.put(KEY_USER, GSON.toJson(info));
        if (!TextUtils.isEmpty(info.getToken())) SpUtils.INSTANCE.put(KEY_TOKEN, info.getToken());
        // Keeps the cached field in step with the stored user; getPX_code below reads storage
        // instead of this field.
        PX_code = info.getPx_code();
    }

    public UserInfo getUserInfo() {
        String json = SpUtils.INSTANCE.getString(KEY_USER);
        // A missing or empty entry yields null, which each getter below turns into its default.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, UserInfo.class);
    }

    private UserDataBean getUserData() {
        UserInfo info = getUserInfo();
        return info == null ? null : info.getUserData();
    }

    public String getToken() {
        return SpUtils.INSTANCE.getString(KEY_TOKEN);
    }

    public boolean getUserIsLogIn() {
        // Logged in means only that a non-empty token is stored; the user JSON is not checked.
        return !TextUtils.isEmpty(getToken());
    }

    public String getPrivateOk() {
        return SpUtils.INSTANCE.getString("privateOk");
    }

    /** 退出登录: 清掉用户和令牌, 关闭所有页面回到登录页 */
    public void clearUserData() {
        // Both keys and the cached code are cleared before the activities close, so the login
        // screen starts with no user.
        SpUtils.INSTANCE.removeKey(KEY_USER);
        SpUtils.INSTANCE.removeKey(KEY_TOKEN);
        PX_code = "";
        AppActivityManager.getInstance().finishAllActivities();
        LoginActivity.Companion.start();
    }

    /** 0 用户协议, 1 隐私政策, 3 帮助中心 */
    public void setUserOrPricate(Context context, int type) {
        // Type 2, and any other value not listed, opens nothing.
        if (type == 0) {
            // Each address is the current API host plus a path, so it follows the host chosen in
            // BaseApp.
            setHtml(context, "用户协议", BaseApiUrl.HOST_URL + ApiUrl.web_user_protocol);
        } else if (type == 1) {
            setHtml(context, "隐私政策", BaseApiUrl.HOST_URL + ApiUrl.web_privacy);
        } else if (type == 3) {
            setHtml(context, "帮助中心", BaseApiUrl.HOST_URL + ApiUrl.web_h5_helpCenter);
        }
    }

    /** 应用内网页 */
    public void setHtml(Context context, String title, String url) {
        Intent intent = new Intent(context, WmWebViewActivity.class);
        intent.putExtra("bean", new ActionBean(title, url));
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 查看大图: 交给能打开图片地址的应用 */
    public void setBigImage(Context context, String url) {
        // A non-Activity context falls back to the top tracked activity; if there is none, nothing
        // opens.
        Activity activity = context instanceof Activity ? (Activity) context : AppActivityManager.getInstance().getTopActivity();
        if (activity != null) CommExtKt.toUri(activity, url);
    }

    /** 联系客服: 打开帮助中心 */
    public void conversation(Activity activity) {
        setUserOrPricate(activity, 3);
    }

    public void goMainFragment(int main) {
        // -1 means no sub page; see the three-argument form.
        goMainFragment(main, -1, -1);
    }

    public void goMainFragment(int main, int sub) {
        goMainFragment(main, sub, -1);
    }

    /** 回到首页的第 main 个标签; sub/subSub 是社区页里的子页 */
    public void goMainFragment(int main, int sub, int subSub) {
        // If MainActivity is not open, it is started fresh and the requested tab is not applied.
        Activity activity = AppActivityManager.getInstance().getActivities(MainActivity.class);
        if (activity == null) {
            MainActivity.Companion.start();
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        // The tab is switched first, and then its fragment is looked up so it can receive the sub
        // page.
        mainActivity.setMainFragment(main);
        Fragment fragment = mainActivity.getMainFragment(main);
        // Sub pages apply only when that tab holds a HomeFragment. For example, goMainFragment(m,
        // 0, 1) with a HomeFragment on tab m calls setCurrentPage(0, 1); with sub -1 the page is
        // left as it is.
        if (sub >= 0 && fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).setCurrentPage(sub, subSub);
        }
        // CLEAR_TOP with SINGLE_TOP brings the existing MainActivity forward and finishes the
        // activities above it, instead of creating a new instance.
        mainActivity.startActivity(new Intent(mainActivity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** 社区等级图标 */
    public int grade(int termId) {
        // Terms 1 to 6 each get their own icon; 0, negative or larger ids get the no-status icon.
        switch (termId) {
            case 1: return R.mipmap.ic_yixing_expert;
            case 2: return R.mipmap.ic_erxing_expert;
            case 3: return R.mipmap.ic_sanxing_expert;
            case 4: return R.mipmap.ic_sixing_expert;
            case 5: return R.mipmap.ic_wuxing_expert;
            case 6: return R.mipmap.ic_liuxing_expert;
            default: return R.mipmap.ic_xjdr_wuzhuangtai;
        }
    }

    public String getCode() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getCode();
    }

    public String getPX_code() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getPx_code();
    }

    public String getUserId() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getId();
    }

    public String getPhone() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getMobile();
    }

    public String getName() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getNickname();
    }

    public String getAvatar() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getAvatar();
    }

    public String getUserMoney() {
        UserInfo info = getUserInfo();
        // Money, score and the active counts default to "0", unlike the other string getters,
        // which default to "".
        return info == null ? "0" : info.getMoney();
    }

    public String getUserScore() {
        UserInfo info = getUserInfo();
        return info == null ? "0" : info.getScore();
    }

    public float getUserCoin() {
        UserInfo info = getUserInfo();
        return info == null ? 0f : info.getCoin();
    }

    public float getCoin() {
        return getUserCoin();
    }

    public int getUserLevel() {
        UserInfo info = getUserInfo();
        return info == null ? 0 : info.getLevel();
    }

    public int getIsAuth() {
        UserInfo info = getUserInfo();
        return info == null ? 0 : info.is_auth();
    }

    public int getJoinSocial() {
        UserInfo info = getUserInfo();
        return info == null ? 0 : info.getJoin_social();
    }

    /** 支付密码, 为空表示还没设置 */
    public String getPay_pass() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getPay_pass();
    }

    public String getBindWx() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getBind_wxid();
    }

    public int getUnbind_wxid_times() {
        UserInfo info = getUserInfo();
        return info == null ? 0 : info.getUnbind_wxid_times();
    }

    public String getActive_me() {
        UserInfo info = getUserInfo();
        return info == null ? "0" : info.getActive_me();
    }

    public String getXiaoqu_active() {
        UserInfo info = getUserInfo();
        return info == null ? "0" : info.getXiaoqu_active();
    }

    public String getTotal_active() {
        UserInfo info = getUserInfo();
        return info == null ? "0" : info.getTotal_active();
    }

    public String getRz_money() {
        // These values come from the nested user data object; a stored user without one gives
        // empty strings.
        UserDataBean data = getUserData();
        return data == null ? "" : data.getRz_money();
    }

    public String getBankno() {
        UserDataBean data = getUserData();
        return data == null ? "" : data.getBankno();
    }

    public String getAlipay() {
        UserDataBean data = getUserData();
        return data == null ? "" : data.getAlipay();
    }

    public String getRealName() {
        UserDataBean data = getUserData();
        return data == null ? "" : data.getReal_name();
    }

    public String getIdname() {
        UserDataBean data = getUserData();
        return data == null ? "" : data.getIdname();
    }

    public String getIdCard() {
        UserDataBean data = getUserData();
        return data == null ? "" : data.getIdcard();
    }
}
