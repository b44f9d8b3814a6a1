// Local backend stand-in: a user record and the UserInfo the app reads.
package localserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * A user record as the server keeps it (seeded from seed.json "users"). Field names follow the app's UserInfo
 * bean, so {@link #info} is this record plus the figures computed from the state; passwords are kept in plain text
 * here and only their MD5 is sent.
 */
public class User {
    public int id;
    public int pid;
    public String mobile = "";
    public String password = "";
    public String pay_pass = "";
    public String nickname = "";
    public String avatar = "";
    public String background = "";
    public String code = "";
    public String px_code = "";
    public int level;
    public int vip;
    public String vip_expire_time = "";
    public int status = 1;
    public int is_auth;
    public int is_reward;
    public BigDecimal money = BigDecimal.ZERO;
    public BigDecimal score = BigDecimal.ZERO;
    public BigDecimal coin = BigDecimal.ZERO;
    public String token = "";
    public String reg_ip = "127.0.0.1";
    public String reg_time = "";
    public String login_ip = "";
    public String login_time = "";
    public int login_count;
    public String active_me = "0";
    public String xiaoqu_active = "0";
    public String total_active = "0";
    public int is_social;
    public int join_social;
    public String bind_wxid = "";
    public int unbind_wxid_times = 3;
    public int tx_remaining;
    public String tx_quota = "0";
    /** 1 once the real-name verification fee (userData.rz_money) is paid. */
    public int rz_paid;
    /** The last face-check token handed out (aliToken). */
    public transient String ali_token = "";
    public UserData userData = new UserData();

    /** The profile part (UserInfo.userData). */
    public static class UserData {
        public Address address = new Address();
        public int area_display;
        public int province;
        public int city;
        public int county;
        public String company = "";
        public int company_display;
        public String real_name = "";
        public String intro = "";
        public String birthday = "";
        public String alipay = "";
        public String idcard = "";
        public String idname = "";
        public String bankno = "";
        public String wx = "";
        public String qq = "";
        public String email = "";
        public int sex;
        public String area_text = "";
        public String rz_money = "0";
        public String area_code_ids = "";
        public int uid;
        public int data_id;
    }

    public static class Address {
        public String mergename = "";
        public String mobile = "";
        public String name = "";
    }

    /** The JSON the app reads as UserInfo. */
    JsonObject info(State state) {
        JsonObject info = State.GSON.toJsonTree(this).getAsJsonObject();
        info.remove("background");
        info.getAsJsonObject("userData").addProperty("uid", id);
        info.addProperty("id", String.valueOf(id));
        info.addProperty("pid", String.valueOf(pid));
        info.addProperty("money", money.toPlainString());
        info.addProperty("score", score.toPlainString());
        info.addProperty("password", password.isEmpty() ? "" : Crypto.md5Hex(password));
        info.addProperty("pay_pass", pay_pass.isEmpty() ? "" : Crypto.md5Hex(pay_pass));
        info.addProperty("is_pay_pass", pay_pass.isEmpty() ? 0 : 1);
        info.addProperty("isPerfectInfo", userData.alipay.isEmpty() && userData.bankno.isEmpty() ? 0 : 1);
        info.addProperty("img_domain", state.url + "files/");
        info.addProperty("total_number", state.team(this).size());
        info.addProperty("total_number_real", state.team(this).stream().filter(u -> u.is_auth == 1).count());
        return info;
    }
}
