// Local backend stand-in: rebate pool and financial report endpoints.
package localserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Rebate pool and financial report endpoints: the user's order rebates (figures, receiving the exchangeable points
 * into the balance, the list by kind, the speed-up progress) and the money and coin reports, aggregated by day,
 * month and type from the user's finance records.
 */
public final class RebateApi {
    private RebateApi() {
    }

    /** The rebate pool (seed "rebatePool"): yuan per point, and the rebate records of every user's orders. */
    public static class Pool {
        public BigDecimal rate = BigDecimal.ZERO;
        public List<Bonus> bonus = new ArrayList<>();
    }

    /** One order's rebate: bs 1 target, 2 weighted; ok 0 locked, 1 unlocked by the VIP privilege, 2 unlocked. */
    public static class Bonus {
        public int id;
        public int uid;
        public int bs;
        public String created_time = "";
        public int ok;
        public BigDecimal score = BigDecimal.ZERO;
        public String unlock_time = "";
        public String goods_img = "";
        public String goods_name = "";
        /** The unlocked points were received into the balance. */
        public boolean received;
    }

    /** One entry of a user's money or coin flow (seed "financeRecords"); type is the report's category id. */
    public static class Finance {
        public int uid;
        public String kind = "";
        public int type;
        public BigDecimal amount = BigDecimal.ZERO;
        /** The other party's user id. */
        public int from;
        public String time = "";
    }

    /** Category names and the group fields they fill, by category id - 1. */
    private static final String[][] MONEY_TYPES = {{"退款", "cate_tj"}, {"待收", "cate_ds"}, {"实收", "cate_sq"}};
    private static final String[][] COIN_TYPES = {{"退款", "cate_sqtj"}, {"手续费", "cate_hzsxf"}, {"收款", "cate_sqcj"},
            {"充值", "cate_sqjj"}};

    static void register(Router r, State s) {
        r.on("orderBonusProfit", req -> profit(s, req.user()));
        r.on("orderBonusReceive", req -> {
            User user = req.user();
            int status = profit(s, user).get("status").getAsInt();
            if (status != 3) {
                throw new ApiError(400, status == 0 ? "暂无可领取的积分" : status == 1 ? "未完成社区任务" : "请先完成实名认证");
            }
            BigDecimal score = BigDecimal.ZERO;
            for (Bonus b : bonus(s, user, RebateApi::unlocked)) {
                score = score.add(b.score);
                b.received = true;
            }
            BigDecimal money = money(s, score);
            WalletApi.money(s, user, "返利积分兑换", money, 1);
            JsonObject reply = new JsonObject();
            reply.addProperty("money", money.toPlainString());
            return reply;
        });
        r.on("orderBonusList", req -> {
            int bs = req.intParam("bs", 0);
            List<Bonus> list = bonus(s, req.user(), b -> bs == 0 || b.bs == bs);
            list.sort(Comparator.comparing((Bonus b) -> b.created_time).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (Bonus b : list) {
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(b.id));
                row.addProperty("bs", b.bs);
                row.addProperty("created_time", b.created_time);
                row.addProperty("ok", b.ok);
                row.addProperty("score", b.score.toPlainString());
                row.addProperty("unlock_time", b.unlock_time);
                JsonObject goods = new JsonObject();
                goods.addProperty("goods_img", b.goods_img);
                goods.addProperty("goods_name", b.goods_name);
                row.add("withOrderGoods", goods);
                rows.add(row);
            }
            return req.pageOf(rows);
        });
        r.on("orderBonusAccelerateSpeed", req -> {
            User user = req.user();
            Bonus b = bonus(s, user, x -> String.valueOf(x.id).equals(req.param("id"))).stream().findFirst()
                    .orElseThrow(() -> new ApiError(400, "记录不存在"));
            long invited = s.users.stream().filter(u -> u.pid == user.id).count();
            long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(b.unlock_time)));
            JsonObject reply = new JsonObject();
            reply.addProperty("quicken_task", Math.min(10, invited));
            reply.addProperty("unlock_sy", "剩余" + days + "天");
            reply.addProperty("unlock_time", b.unlock_time);
            return reply;
        });
        r.on("moneyReport", req -> report(s, req.user(), "money", MONEY_TYPES));
        r.on("coinReport", req -> report(s, req.user(), "coin", COIN_TYPES));
    }

    private static boolean unlocked(Bonus b) {
        return b.ok != 0 && !b.received;
    }

    private static List<Bonus> bonus(State s, User user, Predicate<Bonus> filter) {
        return new ArrayList<>(s.rebatePool.bonus.stream().filter(b -> b.uid == user.id && filter.test(b)).toList());
    }

    private static BigDecimal score(State s, User user, Predicate<Bonus> filter) {
        return bonus(s, user, filter).stream().map(b -> b.score).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static BigDecimal money(State s, BigDecimal score) {
        return score.multiply(s.rebatePool.rate).setScale(2, RoundingMode.DOWN);
    }

    /** The pool's figures; status 0 nothing to receive, 1 today's community tasks not done, 2 not verified, 3 receivable. */
    private static JsonObject profit(State s, User user) {
        BigDecimal exchangeable = score(s, user, RebateApi::unlocked);
        JsonObject reply = new JsonObject();
        reply.addProperty("count_money", user.money.toPlainString());
        reply.addProperty("count_score", score(s, user, b -> true).toPlainString());
        reply.addProperty("estimate_count_score", score(s, user, b -> b.ok == 0).toPlainString());
        reply.addProperty("estimate_mubiao_score", score(s, user, b -> b.ok == 0 && b.bs == 1).toPlainString());
        reply.addProperty("estimate_jiaquan_score", score(s, user, b -> b.ok == 0 && b.bs == 2).toPlainString());
        reply.addProperty("exchange_count_score", exchangeable.toPlainString());
        reply.addProperty("exchange_count_score_money", money(s, exchangeable).toPlainString());
        reply.addProperty("status", exchangeable.signum() == 0 ? 0 : !CommunityApi.tasksDone(s, user) ? 1 : user.is_auth != 1 ? 2 : 3);
        return reply;
    }

    /** The user's records of the kind: total, people, amounts by type, and day and month groups (oldest first). */
    private static JsonObject report(State s, User user, String kind, String[][] types) {
        List<Finance> records = s.financeRecords.stream().filter(f -> f.uid == user.id && f.kind.equals(kind)).toList();
        Map<String, JsonObject> days = new TreeMap<>();
        Map<String, JsonObject> months = new TreeMap<>();
        BigDecimal[] byType = new BigDecimal[types.length];
        java.util.Arrays.fill(byType, BigDecimal.ZERO);
        BigDecimal total = BigDecimal.ZERO;
        for (Finance f : records) {
            total = total.add(f.amount);
            byType[f.type - 1] = byType[f.type - 1].add(f.amount);
            String month = String.valueOf(Integer.parseInt(f.time.substring(5, 7)));
            add(days.computeIfAbsent(f.time.substring(0, 10), k -> group(f.time.substring(5, 10), month)), f, types);
            add(months.computeIfAbsent(f.time.substring(0, 7), k -> group("", month)), f, types);
        }
        List<JsonObject> pie = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            JsonObject slice = new JsonObject();
            slice.addProperty("id", i + 1);
            slice.addProperty("name", types[i][0]);
            slice.addProperty("value", byType[i]);
            pie.add(slice);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", total.setScale(2, RoundingMode.DOWN).toPlainString());
        reply.addProperty("numsPeople", String.valueOf(records.stream().mapToInt(f -> f.from).distinct().count()));
        reply.add("pir_chart", State.GSON.toJsonTree(pie));
        reply.add("dayGroup", State.GSON.toJsonTree(new ArrayList<>(days.values())));
        reply.add("monthGroup", State.GSON.toJsonTree(new ArrayList<>(months.values())));
        return reply;
    }

    private static JsonObject group(String day, String month) {
        JsonObject group = new JsonObject();
        group.addProperty("day", day);
        group.addProperty("month", month);
        return group;
    }

    /** Adds the record to the group's totals ("count", "cate_count", "cate_nums_count") and its type's pair. */
    private static void add(JsonObject group, Finance f, String[][] types) {
        String field = types[f.type - 1][1];
        for (String amount : new String[]{"count", "cate_count", field}) {
            group.addProperty(amount, number(group, amount).add(f.amount));
        }
        for (String nums : new String[]{"cate_nums_count", field + "_nums"}) {
            group.addProperty(nums, number(group, nums).add(BigDecimal.ONE));
        }
    }

    private static BigDecimal number(JsonObject group, String field) {
        return group.has(field) ? group.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }
}
