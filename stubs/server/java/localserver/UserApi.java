// Local backend stand-in: profile endpoints (picture upload, area tree, real-name verification, withdrawal accounts).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Profile and verification endpoints of the mine/user screens: picture upload, the area tree, real-name verification
 * (bank-card check, fee status, face-check token and result), and the Alipay account and bank card for withdrawals.
 */
final class UserApi {
    private UserApi() {
    }

    static void register(Router r, State s) {
        r.on("uploadImage", req -> {
            req.user();
            List<Request.Upload> many = req.files.get("file[]");
            if (many != null && !many.isEmpty()) {
                JsonArray paths = new JsonArray();
                for (Request.Upload upload : many) paths.add(relative(s, upload));
                return paths;
            }
            List<Request.Upload> one = req.files.get("file");
            if (one == null || one.isEmpty()) throw new ApiError(400, "请选择上传的图片");
            JsonObject url = new JsonObject();
            url.addProperty("url", relative(s, one.get(0)));
            return url;
        });
        r.on("areaList", req -> {
            int sid = req.intParam("sid", 0);
            JsonArray list = new JsonArray();
            for (State.Area area : s.areas) {
                if (area.pid == sid) list.add(areaBean(s, area));
            }
            return list;
        });
        r.on("authPayStatus", req -> {
            User user = req.user();
            if (user.is_auth == 1) throw new ApiError(400, "您已完成实名认证");
            if (new BigDecimal(user.userData.rz_money).signum() > 0 && user.rz_paid == 0) {
                throw new ApiError(300, "请先支付实名认证费用");
            }
            return "可以认证";
        });
        r.on("bankAuth", req -> {
            User user = unverified(req.user());
            String name = req.param("name").trim();
            String identity = req.param("identity").trim().toUpperCase();
            if (name.isEmpty()) throw new ApiError(400, "请输入真实姓名");
            if (!identity.matches("\\d{17}[\\dX]")) throw new ApiError(400, "身份证号格式错误");
            String bankno = bankno(req);
            user.is_auth = 1;
            user.userData.real_name = name;
            user.userData.idname = name;
            user.userData.idcard = identity;
            user.userData.bankno = bankno;
            return joinId(user);
        });
        r.on("aliToken", req -> {
            User user = unverified(req.user());
            user.ali_token = UUID.randomUUID().toString().replace("-", "");
            JsonObject token = new JsonObject();
            token.addProperty("token", user.ali_token);
            return token;
        });
        r.on("authResult", req -> {
            User user = req.user();
            // The face check itself can't be had here (its SDK stands in as never passing), so no token ever verifies.
            if (user.is_auth != 1) throw new ApiError(500, user.ali_token.isEmpty() ? "请先进行人脸认证" : "人脸认证未通过");
            return joinId(user);
        });
        r.on("bindBank", req -> {
            User user = req.user();
            user.userData.bankno = bankno(req);
            return "绑定成功";
        });
        r.on("unbindBank", req -> {
            User user = req.user();
            if (user.userData.bankno.isEmpty()) throw new ApiError(400, "尚未绑定银行卡");
            user.userData.bankno = "";
            return "解绑成功";
        });
        r.on("bindAlipay", req -> {
            User user = req.user();
            if (req.param("real_name").isBlank()) throw new ApiError(400, "姓名不能为空");
            if (req.param("alipay").isBlank()) throw new ApiError(400, "支付宝账号不能为空");
            user.userData.real_name = req.param("real_name").trim();
            user.userData.alipay = req.param("alipay").trim();
            return "绑定成功";
        });
        r.on("unbindAlipay", req -> {
            User user = req.user();
            if (user.userData.alipay.isEmpty()) throw new ApiError(400, "尚未绑定支付宝");
            user.userData.alipay = "";
            return "解绑成功";
        });
    }

    /** Keeps the upload; the app gets its path relative to the server (files/NAME). */
    private static String relative(State s, Request.Upload upload) {
        return s.storeFile(upload).substring(s.url.length());
    }

    /** An area as the app's AreaBean: its own id and name, with its province, city and district filled in. */
    private static JsonObject areaBean(State s, State.Area area) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", area.id);
        bean.addProperty("name", area.name);
        bean.addProperty("pinyin", area.pinyin);
        bean.addProperty("first", area.first);
        List<State.Area> path = new ArrayList<>();
        for (State.Area a = area; a != null; a = s.area(a.pid)) path.add(0, a);
        String[] levels = {"p", "c", "d"};
        for (int i = 0; i < levels.length; i++) {
            bean.addProperty(levels[i] + "_id", i < path.size() ? path.get(i).id : 0);
            bean.addProperty(levels[i] + "_name", i < path.size() ? path.get(i).name : "");
        }
        return bean;
    }

    private static User unverified(User user) {
        if (user.is_auth == 1) throw new ApiError(400, "您已完成实名认证");
        return user;
    }

    private static String bankno(Request req) {
        String bankno = req.param("bankno").replace(" ", "");
        if (!bankno.matches("\\d{12,19}")) throw new ApiError(400, "请输入正确的银行卡号");
        return bankno;
    }

    private static JsonObject joinId(User user) {
        JsonObject result = new JsonObject();
        result.addProperty("join_id", String.valueOf(user.join_social));
        return result;
    }
}
