// Plain stand-in for the Umeng module's UmengLogin (com.hjq.umeng): the login listener and the login data it would carry.
package com.hjq.umeng;

public final class UmengLogin {

    private UmengLogin() {
    }

    public static class LoginData {
        private String id, openid, name, avatar, sex;

        public String getId() { return id; }

        public String getOpenid() { return openid; }

        public String getName() { return name; }

        public String getAvatar() { return avatar; }

        public String getSex() { return sex; }
    }

    public interface OnLoginListener {
        void onSucceed(Platform platform, LoginData data);

        default void onError(Platform platform, Throwable t) {
        }

        default void onCancel(Platform platform) {
        }
    }
}
