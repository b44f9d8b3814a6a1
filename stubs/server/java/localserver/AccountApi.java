// Local backend stand-in: account endpoints (app version, SMS codes, sign-up, log-in, passwords, WeChat binding, web pages).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Start and account endpoints: app version, SMS codes, sign-up, log-in (password, SMS code, WeChat), login and
 * security passwords, profile fields, WeChat binding, and the web pages named in settings.pages.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(Router r, State s) {
        r.on("app", req -> {
            JsonArray versions = new JsonArray();
            for (JsonElement v : s.settings.getAsJsonArray("app")) {
                if (v.getAsJsonObject().get("type").getAsString().equals(req.param("type"))) versions.add(v);
            }
            if (versions.isEmpty()) throw new ApiError(400, "暂无版本信息");
            return versions;
        });
        r.on("sendSms", req -> {
            String mobile = mobile(req);
            if (!mobile.equals(Crypto.decrypt(Crypto.KEY, req.param("mobile_sign")))) throw new ApiError(400, "签名错误");
            String type = req.param("type");
            switch (type) {
                case "register" -> {
                    if (s.user(mobile) != null) throw new ApiError(400, "该手机号已注册");
                    if (req.param("ali_verify").isEmpty()) throw new ApiError(400, "请先完成人机验证");
                }
                case "verify" -> registered(s, mobile);
                case "fastLogin" -> { }
                default -> throw new ApiError(400, "验证码类型错误");
            }
            s.sendSms(mobile, type);
            return "验证码发送成功";
        });
        r.on("login", req -> {
            User user = registeredForLogin(s, req.param("mobile"));
            if (user.password.isEmpty() || !user.password.equals(req.param("password"))) {
                throw new ApiError(400, "账号或密码错误");
            }
            return s.login(user);
        });
        r.on("fastLogin", req -> {
            User user = registeredForLogin(s, req.param("mobile"));
            s.useSms(user.mobile, "fastLogin", req.param("code"));
            return s.login(user);
        });
        r.on("register", req -> {
            String mobile = mobile(req);
            if (s.user(mobile) != null) throw new ApiError(400, "该手机号已注册");
            String inviteCode = req.param("invite_code");
            User inviter = s.users.stream().filter(u -> !inviteCode.isEmpty()
                    && (inviteCode.equals(u.code) || inviteCode.equals(u.px_code))).findFirst().orElse(null);
            if (inviter == null) throw new ApiError(400, "邀请码不存在");
            s.useSms(mobile, "register", req.param("code"));
            return s.login(s.addUser(mobile, inviter));
        });
        r.on("setPassword", req -> {
            User user = req.user();
            user.password = password(req, "password", "c_password");
            return "设置成功";
        });
        r.on("forgetPassword", req -> {
            User user = registered(s, req.param("mobile"));
            String password = password(req, "password", "c_password");
            s.useSms(user.mobile, "verify", req.param("code"));
            user.password = password;
            return "修改成功";
        });
        r.on("forgetPayPass", req -> {
            User user = registered(s, req.param("mobile"));
            String payPass = payPass(req);
            s.useSms(user.mobile, "verify", req.param("code"));
            user.pay_pass = payPass;
            return "修改成功";
        });
        r.on("perfectUserInfo", req -> perfectUserInfo(req, req.user()));
        r.on("userInfo", req -> req.user().info(s));
        r.on("api/user/logout", req -> {
            User user = s.userByToken(req.param("token"));
            if (user != null) user.token = "";
            return "退出成功";
        });
        r.on("api/wxAutoLogin", req -> {
            String unionid = req.param("unionid");
            User user = s.users.stream().filter(u -> !unionid.isEmpty() && u.bind_wxid.equals(unionid))
                    .findFirst().orElseThrow(() -> new ApiError(400, "该微信未绑定账号，请先使用手机号登录"));
            return s.login(user);
        });
        r.on("api/user/bindWechat", req -> {
            User user = req.user();
            String unionid = req.param("unionid");
            if (unionid.isEmpty()) throw new ApiError(400, "微信授权失败");
            if (s.users.stream().anyMatch(u -> u != user && u.bind_wxid.equals(unionid))) {
                throw new ApiError(400, "该微信已绑定其他账号");
            }
            user.bind_wxid = unionid;
            return "绑定成功";
        });
        r.on("api/user/unBindWechat", req -> {
            User user = req.user();
            if (user.bind_wxid.isEmpty() || user.bind_wxid.equals("0")) throw new ApiError(400, "尚未绑定微信");
            if (user.unbind_wxid_times <= 0) throw new ApiError(400, "解绑次数已用完");
            user.bind_wxid = "";
            user.unbind_wxid_times--;
            return "解绑成功";
        });
        for (String path : s.settings.getAsJsonObject("pages").keySet()) {
            r.on(path, req -> {
                var page = s.settings.getAsJsonObject("pages").getAsJsonObject(path);
                return Router.html(page.get("title").getAsString(), page.get("text").getAsString());
            });
        }
    }

    /** perfectUserInfo: sets the fields the map holds (first security password, name, avatar, profile). */
    private static String perfectUserInfo(Request req, User user) {
        if (req.params.containsKey("pay_pass")) {
            if (!user.pay_pass.isEmpty()) throw new ApiError(400, "安全密码已设置，请通过找回安全密码修改");
            user.pay_pass = payPass(req);
        }
        User.UserData data = user.userData;
        if (req.params.containsKey("nickname")) {
            if (req.param("nickname").isBlank()) throw new ApiError(400, "昵称不能为空");
            user.nickname = req.param("nickname");
        }
        if (req.params.containsKey("avatar")) user.avatar = req.param("avatar");
        if (req.params.containsKey("background")) user.background = req.param("background");
        if (req.params.containsKey("sex")) data.sex = req.intParam("sex", 0);
        if (req.params.containsKey("birthday")) {
            data.birthday = req.param("birthday").replaceFirst("^(\\d{4})(\\d{2})(\\d{2})$", "$1-$2-$3");
        }
        if (req.params.containsKey("intro")) data.intro = req.param("intro");
        if (req.params.containsKey("area_text")) data.area_text = req.param("area_text");
        if (req.params.containsKey("area_code_ids")) {
            if (!req.param("area_code_ids").matches("\\d+,\\d+,\\d+")) throw new ApiError(400, "地区参数错误");
            String[] ids = req.param("area_code_ids").split(",");
            data.area_code_ids = req.param("area_code_ids");
            data.province = Integer.parseInt(ids[0]);
            data.city = Integer.parseInt(ids[1]);
            data.county = Integer.parseInt(ids[2]);
        }
        return "修改成功";
    }

    private static String mobile(Request req) {
        String mobile = req.param("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号");
        return mobile;
    }

    private static User registered(State s, String mobile) {
        User user = s.user(mobile);
        if (user == null) throw new ApiError(400, "该手机号未注册");
        return user;
    }

    /** Log-in answers 405 for a phone with no account (the app then offers to register it). */
    private static User registeredForLogin(State s, String mobile) {
        User user = s.user(mobile);
        if (user == null) throw new ApiError(405, "该手机号未注册");
        if (user.status != 1) throw new ApiError(402, "账号已被冻结");
        return user;
    }

    private static String password(Request req, String field, String confirm) {
        String password = req.param(field);
        if (password.isEmpty()) throw new ApiError(400, "请输入密码");
        if (!password.equals(req.param(confirm))) throw new ApiError(400, "两次输入的密码不一致");
        return password;
    }

    private static String payPass(Request req) {
        String payPass = req.param("pay_pass");
        if (!payPass.matches("\\d{6}")) throw new ApiError(400, "安全密码须为6位数字");
        if (!payPass.equals(req.param("c_paypass"))) throw new ApiError(400, "两次输入的密码不一致");
        return payPass;
    }
}
