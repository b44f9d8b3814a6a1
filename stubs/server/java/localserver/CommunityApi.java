// Local backend stand-in: community endpoints (lists, create, join, daily task and dividend, announcements).
package localserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Community endpoints: the lists (created, joined, recommended with type and level filters), types and levels,
 * a community's details, create and edit, join and quick join paid in coins, search, the daily task and the daily
 * claim of a member's fund dividend, and the announcements' add, edit, pin and delete. State: socials, members,
 * socialTerms, socialTypes, articles (type 2), tasks, and the users' coins and pay passwords.
 */
final class CommunityApi {
    /** Tasks a day that open the daily claim. */
    static final int TASKS = 6;
    /** Turns the quick-join list a step on each call, so "换一换" offers another community. */
    private static int quickJoinTurn;

    private CommunityApi() {
    }

    static void register(Router r, State s) {
        r.on("SocialList", req -> {
            User user = req.user();
            Stream<JsonObject> rows = switch (req.param("type")) {
                case "1" -> s.socials.stream().filter(c -> c.uid == user.id).map(c -> row(s, c));
                case "2" -> s.members.stream().filter(m -> m.uid == user.id).map(m -> joined(s, social(s, m.s_id), m));
                case "3" -> s.socials.stream().filter(c -> open(s, c, user)
                        && matches(req.param("type_id"), c.type_id) && matches(req.param("term_id"), c.term_id))
                        .map(c -> row(s, c));
                default -> throw new ApiError(400, "参数错误：type");
            };
            return req.pageOf(rows.toList());
        });
        r.on("SocialType", req -> s.socialTypes);
        r.on("SocialTerm", req -> s.socialTerms);
        r.on("SocialIntro", req -> {
            User user = req.user();
            Social c = social(s, req.intParam("id", 0));
            Social.Member m = member(s, c.id, user.id);
            if (req.param("type").equals("1") ? c.uid != user.id : m == null) throw new ApiError(400, "您不是该社区成员");
            User owner = s.userById(c.uid);
            JsonObject intro = m == null ? row(s, c) : joined(s, c, m);
            intro.addProperty("create_uid", c.uid);
            intro.addProperty("level", c.term_id);
            intro.addProperty("user_avatar", owner.avatar);
            intro.addProperty("user_nickname", owner.nickname);
            intro.addProperty("vip", owner.vip);
            intro.addProperty("receive_count", m != null && today().equals(m.receive_day) ? 1 : 0);
            intro.addProperty("today_receive", s.tasks.getOrDefault(user.id + "/" + today(), 0));
            return intro;
        });
        r.on("SocialModify", req -> {
            User user = req.user();
            String name = req.param("name").trim();
            if (name.isEmpty()) throw new ApiError(400, "请输入社区名称");
            if (req.param("type").equals("2")) {
                Social c = social(s, req.intParam("id", 0));
                if (c.uid != user.id) throw new ApiError(400, "只能编辑自己创建的社区");
                c.name = name;
                c.avatar = req.param("avatar");
                c.intro = req.param("intro");
                return "修改成功";
            }
            if (req.param("avatar").isEmpty()) throw new ApiError(400, "请上传社区头像");
            int typeId = req.intParam("type_id", 0);
            if (s.socialTypes.asList().stream().noneMatch(t -> t.getAsJsonObject().get("id").getAsInt() == typeId)) {
                throw new ApiError(400, "请选择社区类型");
            }
            Social.Term term = s.socialTerms.stream().filter(t -> t.id == req.intParam("term_id", -1)).findFirst()
                    .orElseThrow(() -> new ApiError(400, "请选择社区等级"));
            if (user.level < term.id) throw new ApiError(400, "您的等级不足，无法创建该等级的社区");
            pay(s, user, req, term.create_cost, "创建社区");
            Social c = new Social();
            c.id = s.socials.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            c.name = name;
            c.avatar = req.param("avatar");
            c.intro = req.param("intro");
            c.type_id = typeId;
            c.term_id = term.id;
            c.uid = user.id;
            c.join_cose = term.join_cose;
            c.estimated_income = term.estimated_income;
            c.valid_period = term.valid_period;
            c.created_time = State.now();
            s.socials.add(c);
            return "创建成功";
        });
        r.on("SocialJoin", req -> {
            User user = req.user();
            Social c = social(s, req.intParam("s_id", 0));
            if (!open(s, c, user)) throw new ApiError(400, "您已是该社区成员");
            pay(s, user, req, c.join_cose, "加入社区");
            Social.Member m = new Social.Member();
            m.s_id = c.id;
            m.uid = user.id;
            m.created_time = State.now();
            s.members.add(m);
            c.fund_dividends = c.fund_dividends.add(c.join_cose);
            user.join_social = 1;
            return "加入成功";
        });
        r.on("QuicklyJoin", req -> {
            User user = req.user();
            List<JsonObject> rows = new ArrayList<>(s.socials.stream().filter(c -> open(s, c, user))
                    .map(c -> row(s, c)).toList());
            if (!rows.isEmpty()) Collections.rotate(rows, -(quickJoinTurn++ % rows.size()));
            return rows;
        });
        r.on("SocialSearch", req -> {
            req.user();
            String word = req.param("search_name").trim();
            JsonObject reply = new JsonObject();
            reply.add("social", State.GSON.toJsonTree(s.socials.stream().filter(c -> c.name.contains(word))
                    .map(c -> row(s, c)).toList()));
            reply.add("article", State.GSON.toJsonTree(s.articles.stream().filter(a -> a.type == 2
                    && (a.title.contains(word) || a.content.contains(word))).toList()));
            return reply;
        });
        r.on("Task", req -> {
            String key = req.user().id + "/" + today();
            s.tasks.put(key, Math.min(TASKS, s.tasks.getOrDefault(key, 0) + 1));
            JsonObject reply = new JsonObject();
            reply.addProperty("num", s.tasks.get(key));
            return reply;
        });
        r.on("ReceiveFunds", req -> {
            User user = req.user();
            Social c = social(s, req.intParam("id", 0));
            Social.Member m = member(s, c.id, user.id);
            if (m == null) throw new ApiError(400, "您不是该社区成员");
            if (today().equals(m.receive_day)) throw new ApiError(400, "今日已领取");
            if (s.tasks.getOrDefault(user.id + "/" + today(), 0) < TASKS) throw new ApiError(400, "请先完成今日任务");
            if (m.cycle >= c.valid_period) throw new ApiError(400, "分红周期已结束");
            BigDecimal beans = BigDecimal.valueOf(c.estimated_income)
                    .divide(BigDecimal.valueOf(c.valid_period), 2, RoundingMode.DOWN);
            m.fund = m.fund.add(beans);
            m.cycle++;
            m.receive_day = today();
            WalletApi.coin(s, user, "社区分红", beans, 1);
            JsonObject reply = new JsonObject();
            reply.addProperty("beans", beans.toPlainString());
            return reply;
        });
        r.on("ArticleModify", req -> {
            Social c = owned(s, req, req.intParam("s_id", 0));
            String title = req.param("title").trim();
            String content = req.param("content").trim();
            if (title.isEmpty() || content.isEmpty()) throw new ApiError(400, "请输入公告标题和内容");
            Article a;
            if (req.param("id").isEmpty()) {
                a = new Article();
                a.id = s.articles.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                a.type = 2;
                a.s_id = c.id;
                a.created_time = State.now();
                s.articles.add(a);
            } else {
                a = announcement(s, req.intParam("id", 0));
                if (a.s_id != c.id) throw new ApiError(400, "公告不存在");
            }
            a.title = title;
            a.content = content;
            a.status = req.intParam("status", 0) == 1 ? 1 : 0;
            // one pinned announcement a community
            if (a.status == 1) announcements(s, c.id).forEach(x -> x.status = x == a ? 1 : 0);
            return req.param("id").isEmpty() ? "添加成功" : "修改成功";
        });
        r.on("ArticleDel", req -> {
            Article a = announcement(s, req.intParam("id", 0));
            owned(s, req, a.s_id);
            s.articles.remove(a);
            return "删除成功";
        });
    }

    /** A community as the lists, quick join and search send it (SocialListBean, 03, SocialSearchCommunityBean). */
    private static JsonObject row(State s, Social c) {
        JsonObject row = State.GSON.toJsonTree(c).getAsJsonObject();
        row.addProperty("s_id", c.id);
        row.addProperty("num", 1 + s.members.stream().filter(m -> m.s_id == c.id).count());
        row.addProperty("type_name", s.socialTypes.asList().stream().map(t -> t.getAsJsonObject())
                .filter(t -> t.get("id").getAsInt() == c.type_id).map(t -> t.get("name").getAsString())
                .findFirst().orElse(""));
        row.addProperty("create_at", c.created_time);
        row.addProperty("create_cost", c.join_cose);
        row.addProperty("yield", c.estimated_income);
        row.addProperty("fund", 0);
        row.addProperty("cycle", 0);
        row.add("article", State.GSON.toJsonTree(announcements(s, c.id)));
        return row;
    }

    /** A community with the user's membership (SocialListBean02, SocialIntroBean of a member). */
    private static JsonObject joined(State s, Social c, Social.Member m) {
        JsonObject row = row(s, c);
        row.addProperty("fund", m.fund);
        row.addProperty("cycle", m.cycle);
        return row;
    }

    /** Not the user's own and not joined yet: what the recommended list, quick join and joining offer. */
    private static boolean open(State s, Social c, User user) {
        return c.status == 0 && c.uid != user.id && member(s, c.id, user.id) == null;
    }

    private static boolean matches(String filter, int value) {
        return filter.isEmpty() || filter.equals(String.valueOf(value));
    }

    private static Social social(State s, int id) {
        return s.socials.stream().filter(c -> c.id == id).findFirst()
                .orElseThrow(() -> new ApiError(400, "社区不存在"));
    }

    private static Social owned(State s, Request req, int id) {
        Social c = social(s, id);
        if (c.uid != req.user().id) throw new ApiError(400, "只有社长可以管理公告");
        return c;
    }

    private static Social.Member member(State s, int sId, int uid) {
        return s.members.stream().filter(m -> m.s_id == sId && m.uid == uid).findFirst().orElse(null);
    }

    /** A community's announcements, the pinned one first, then the newest. */
    private static List<Article> announcements(State s, int sId) {
        return s.articles.stream().filter(a -> a.type == 2 && a.s_id == sId)
                .sorted(Comparator.comparingInt((Article a) -> -a.status).thenComparingInt(a -> -a.id)).toList();
    }

    private static Article announcement(State s, int id) {
        return s.articles.stream().filter(a -> a.type == 2 && a.id == id).findFirst()
                .orElseThrow(() -> new ApiError(400, "公告不存在"));
    }

    /** Checks the pay password and takes {@code cost} coins from the user, logged as {@code type}. */
    private static void pay(State s, User user, Request req, BigDecimal cost, String type) {
        if (user.pay_pass.isEmpty()) throw new ApiError(400, "请先设置安全密码");
        if (!user.pay_pass.equals(req.param("pay_pass"))) throw new ApiError(400, "安全密码错误");
        if (user.coin.compareTo(cost) < 0) throw new ApiError(400, "元宝不足");
        WalletApi.coin(s, user, type, cost, 2);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** Whether the user has done today's community tasks. */
    static boolean tasksDone(State s, User user) {
        return s.tasks.getOrDefault(user.id + "/" + today(), 0) >= TASKS;
    }
}
