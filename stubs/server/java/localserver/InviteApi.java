// Local backend stand-in: invite, team, VIP card, star level, feedback and activity endpoints.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Invite, team, membership and activity endpoints: the invite page (posters, counts, links) and its reward log, team
 * figures and the direct invitees, VIP cards, star levels (details, upgrade), feedback and the hot activities with
 * their web pages. Team figures are counted from the users' inviters (User.pid).
 */
public final class InviteApi {
    private InviteApi() {
    }

    /** Seed section "invite". */
    public static class Invite {
        public List<String> posters = new ArrayList<>();
        /** Coins a new valid invitee may bring. */
        public String reward_coin = "0";
        public List<Reward> rewards = new ArrayList<>();
        /** VipCardBean: id, name, type, price, original_price, total_days. */
        public List<JsonObject> vip_cards = new ArrayList<>();
        /** StarConfig by level from 0, each with the active points it takes (xiaoqu_active_set, total_active_set). */
        public List<JsonObject> star_config = new ArrayList<>();
        public List<Privilege> privileges = new ArrayList<>();
        /** HotActionBean; h5_url is a path of this server. */
        public List<JsonObject> activities = new ArrayList<>();
        /** VIP cards opened (MemberOpenCardBean, with uid), oldest first. */
        public List<JsonObject> vip_log = new ArrayList<>();
    }

    /** What an invitee (from_uid) brings the inviter (uid): received so far of the total. */
    public static class Reward {
        public int uid;
        public int from_uid;
        public String amount_received = "0";
        public String total_amount = "0";
    }

    /** A star privilege, held from {@code level} on. */
    public static class Privilege {
        public String name = "";
        public String label = "";
        public String lcon = "";
        public int level;
    }

    static void register(Router r, State s) {
        Invite v = s.invite;
        r.on("inviteData", req -> {
            User user = req.user();
            List<User> direct = direct(s, user);
            JsonObject info = new JsonObject();
            info.addProperty("total_number", String.valueOf(direct.size()));
            info.addProperty("total_number_real", String.valueOf(direct.stream().filter(u -> u.is_auth == 1).count()));
            info.addProperty("received_profit", WalletApi.sum(rewards(s, user), x -> x.amount_received).toPlainString());
            info.addProperty("reward_coin", v.reward_coin);
            info.add("invite_poster", State.GSON.toJsonTree(v.posters));
            info.addProperty("direct_url", s.url + "invite?code=" + user.code);
            info.addProperty("px_url", s.url + "invite?code=" + user.px_code);
            return info;
        });
        r.on("invite", req -> Router.html("注册邀请", "邀请码：" + req.param("code")));
        r.on("inviteRewardLog", req -> {
            User user = req.user();
            List<Reward> rewards = rewards(s, user);
            List<JsonObject> rows = new ArrayList<>();
            for (Reward reward : rewards) {
                User from = s.userById(reward.from_uid);
                JsonObject row = State.GSON.toJsonTree(reward).getAsJsonObject();
                JsonObject who = new JsonObject();
                who.addProperty("avatar", from.avatar);
                who.addProperty("nickname", from.nickname);
                row.add("user", who);
                rows.add(row);
            }
            JsonObject info = new JsonObject();
            info.addProperty("total_num", String.valueOf(direct(s, user).size()));
            info.addProperty("total_reward", WalletApi.sum(rewards, x -> x.amount_received).toPlainString());
            info.add("list", req.pageOf(rows));
            return info;
        });
        r.on("teamData", req -> teamData(s, req.user()));
        r.on("directList", req -> {
            String auth = req.param("is_auth");
            List<JsonObject> people = new ArrayList<>();
            for (User u : direct(s, req.user())) {
                if (auth.isEmpty() || auth.equals(String.valueOf(u.is_auth))) people.add(person(u));
            }
            return req.pageOf(people);
        });
        r.on("vipConfig", req -> {
            User user = req.user();
            JsonObject who = new JsonObject();
            who.addProperty("vip", user.vip);
            who.addProperty("vip_expire_time", user.vip_expire_time);
            who.addProperty("nickname", user.nickname);
            who.addProperty("avatar", user.avatar);
            String star = star(s, user.level).get("name").getAsString();
            who.addProperty("level_name", star.isEmpty() ? "普通用户" : star);
            JsonObject info = new JsonObject();
            info.add("user", who);
            info.add("vip_config", State.GSON.toJsonTree(v.vip_cards));
            return info;
        });
        r.on("openVipLog", req -> {
            User user = req.user();
            List<JsonObject> opened = new ArrayList<>(v.vip_log.stream().filter(x -> x.get("uid").getAsInt() == user.id).toList());
            Collections.reverse(opened);
            return req.pageOf(opened);
        });
        r.on("starTalentDetails", req -> {
            User user = req.user();
            int level = Math.min(Math.max(req.intParam("level", user.level), 0), v.star_config.size() - 1);
            JsonObject next = star(s, Math.min(level + 1, v.star_config.size() - 1));
            JsonObject upgrades = new JsonObject();
            upgrades.addProperty("xiaoqu_active", user.xiaoqu_active);
            upgrades.addProperty("xiaoqu_active_set", next.get("xiaoqu_active_set").getAsString());
            upgrades.addProperty("total_active", user.total_active);
            upgrades.addProperty("total_active_set", next.get("total_active_set").getAsString());
            JsonArray privileges = new JsonArray();
            for (Privilege p : v.privileges) {
                JsonObject privilege = State.GSON.toJsonTree(p).getAsJsonObject();
                privilege.addProperty("is_get", p.level <= level ? 1 : 0);
                privileges.add(privilege);
            }
            JsonObject info = new JsonObject();
            info.addProperty("level", level);
            info.addProperty("level_lcon", star(s, level).get("level_lcon").getAsString());
            info.add("privilege", privileges);
            info.add("star_config", State.GSON.toJsonTree(v.star_config));
            info.add("upgrades", upgrades);
            return info;
        });
        r.on("upgradeStar", req -> {
            User user = req.user();
            if (user.level + 1 >= v.star_config.size()) throw new ApiError(400, "已是最高星级");
            JsonObject next = star(s, user.level + 1);
            if (new BigDecimal(user.xiaoqu_active).compareTo(next.get("xiaoqu_active_set").getAsBigDecimal()) < 0
                    || new BigDecimal(user.total_active).compareTo(next.get("total_active_set").getAsBigDecimal()) < 0) {
                throw new ApiError(400, "活跃点未达到升级条件");
            }
            user.level++;
            return "升级成功";
        });
        r.on("SuggestAdd", req -> {
            Suggestion feedback = new Suggestion();
            feedback.uid = req.user().id;
            feedback.content = req.param("content").trim();
            feedback.image = req.param("image");
            feedback.c_details = req.param("c_details").trim();
            feedback.eamil = req.param("eamil").trim();
            feedback.created_time = feedback.updated_time = State.now();
            if (!req.param("type").matches("[123]")) throw new ApiError(400, "请选择反馈类型");
            if (feedback.content.isEmpty()) throw new ApiError(400, "反馈内容不能为空");
            if (feedback.c_details.isEmpty()) throw new ApiError(400, "联系方式不能为空");
            feedback.type = req.intParam("type", 0);
            feedback.id = s.suggestions.stream().mapToInt(g -> g.id).max().orElse(0) + 1;
            s.suggestions.add(feedback);
            return "提交成功";
        });
        r.on("activityList", req -> {
            req.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : v.activities) {
                JsonObject activity = a.deepCopy();
                activity.addProperty("h5_url", s.url + a.get("h5_url").getAsString());
                list.add(activity);
            }
            list.sort(Comparator.comparingInt(a -> a.get("sort").getAsInt()));
            return req.pageOf(list);
        });
        r.on("activity", req -> {
            JsonObject a = v.activities.stream().filter(x -> x.get("id").getAsString().equals(req.param("id")))
                    .findFirst().orElseThrow(() -> new ApiError(404, "活动不存在"));
            return Router.html(a.get("name").getAsString(), a.get("content").getAsString());
        });
    }

    /** CoinDetail's invite rewards: received (alr_reward) and expected in all (estimate_reward). */
    static void rewardSums(State s, User user, JsonObject info) {
        info.addProperty("alr_reward", WalletApi.sum(rewards(s, user), x -> x.amount_received).toPlainString());
        info.addProperty("estimate_reward", WalletApi.sum(rewards(s, user), x -> x.total_amount).toPlainString());
    }

    private static List<Reward> rewards(State s, User user) {
        return s.invite.rewards.stream().filter(x -> x.uid == user.id).toList();
    }

    private static List<User> direct(State s, User user) {
        return s.users.stream().filter(u -> u.pid == user.id).toList();
    }

    private static JsonObject star(State s, int level) {
        return s.invite.star_config.get(level);
    }

    /** TeamPersonBean. */
    private static JsonObject person(User u) {
        JsonObject person = new JsonObject();
        person.addProperty("avatar", u.avatar);
        person.addProperty("nickname", u.nickname);
        person.addProperty("code", u.code);
        person.addProperty("reg_time", u.reg_time);
        person.addProperty("px_code", u.px_code);
        person.addProperty("vip", u.vip);
        person.addProperty("is_auth", u.is_auth);
        person.addProperty("level", u.level);
        return person;
    }

    /**
     * TeamNewsBean: the whole team, and its "小区" (the team less its largest branch, a branch being a direct invitee
     * with their own team); a member is active with active points of their own.
     */
    private static JsonObject teamData(State s, User user) {
        List<User> team = s.team(user);
        List<User> largest = new ArrayList<>();
        for (User d : direct(s, user)) {
            List<User> branch = new ArrayList<>(s.team(d));
            branch.add(d);
            if (branch.size() > largest.size()) largest = branch;
        }
        List<User> xiaoqu = new ArrayList<>(team);
        xiaoqu.removeAll(largest);
        List<User> direct = direct(s, user);
        User inviter = s.userById(user.pid);
        JsonObject info = new JsonObject();
        info.addProperty("active_me", user.active_me);
        info.addProperty("xiaoqu_active", user.xiaoqu_active);
        info.addProperty("total_active", user.total_active);
        info.addProperty("direct_number", direct.size());
        info.addProperty("direct_real_number", count(direct, true));
        info.addProperty("total_number", String.valueOf(team.size()));
        info.addProperty("total_real_number", count(team, true));
        info.addProperty("total_active_number", count(team, false));
        info.addProperty("xiaoqu_number", String.valueOf(xiaoqu.size()));
        info.addProperty("xiaoqu_real_number", count(xiaoqu, true));
        info.addProperty("xiaoqu_active_number", count(xiaoqu, false));
        info.add("inviter", inviter == null ? null : person(inviter));
        return info;
    }

    /** How many are verified ({@code verified}) or active. */
    private static String count(List<User> users, boolean verified) {
        return String.valueOf(users.stream().filter(u -> verified ? u.is_auth == 1
                : new BigDecimal(u.active_me).signum() > 0).count());
    }
}
