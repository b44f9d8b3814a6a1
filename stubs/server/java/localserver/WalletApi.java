// Local backend stand-in: wallet endpoints (withdrawals, money/score/coin/active-point logs, coin transfer, fee levels).
package localserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet endpoints: withdrawals (rules, request, records), the money, score, coin and active-point logs, moving coins
 * to the balance (rules, request, records) and the transfer fee levels bought with points. A balance only changes
 * together with its log record ({@link #money}, {@link #score}, {@link #coin}); records are served newest first.
 */
public final class WalletApi {
    private WalletApi() {
    }

    /** Seed section "wallet". */
    public static class Wallet {
        public Rules withdrawal = new Rules();
        public TransferRules transfer = new TransferRules();
        public List<PledgeLevel> pledge_levels = new ArrayList<>();
        /** The fee level each user holds, by uid; without one the base ratio of the transfer rules applies. */
        public Map<Integer, Integer> pledge_level_of = new HashMap<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
        public List<MoneyLog> money_log = new ArrayList<>();
        public List<ScoreLog> score_log = new ArrayList<>();
        public List<CoinLog> coin_log = new ArrayList<>();
        public List<ActiveLog> active_log = new ArrayList<>();
        public List<Transfer> transfers = new ArrayList<>();
        /** Paid recharges and offline payments (voucher under review: state 6, 7 accepted, 10 refused) as their logs show them. */
        public List<Payment> recharges = new ArrayList<>();
        public List<Payment> offline = new ArrayList<>();
    }

    /** Withdrawal rules: the limits of one withdrawal, the fee in percent, withdrawals a day. */
    public static class Rules {
        public String transfer_max_amount = "0";
        public String transfer_min_amount = "0";
        public String transfer_service = "0";
        public int daily_count;
    }

    /** Coin transfer rules: the least coins a transfer, the fee in percent without a level, limits a day and week. */
    public static class TransferRules {
        public int coinLimit;
        public String serviceRatio = "0";
        public String dayLimit = "0";
        public String weekLimit = "0";
        public int dayCount;
    }

    public static class PledgeLevel {
        public int id;
        public int level;
        public String ratio = "0";
        public String score = "0";
        public String created_time = "";
    }

    /** A record of one user. */
    public static class Record {
        public int uid;
    }

    public static class Withdrawal extends Record {
        public String create_at = "";
        public String money = "0";
        public String channel = "";
        public int practical_money;
        public String status = "";
    }

    /** state 1 in, 2 out; before_score/after_score hold the balance around it. */
    public static class MoneyLog extends Record {
        public int id;
        public int state;
        public String create_at = "";
        public String type = "";
        public String money = "0";
        public String coin = "0";
        public String before_score = "0";
        public String after_score = "0";
    }

    public static class ScoreLog extends Record {
        public int id;
        public int state;
        public int from_id;
        public int scene;
        public String create_at = "";
        public String type = "";
        public String score = "0";
        public String before_score = "0";
        public String after_score = "0";
    }

    /** cls 1 in, 2 out (coin then negative). */
    public static class CoinLog extends Record {
        public int id;
        public int cls;
        public int s_id;
        public String create_at = "";
        public String type = "";
        public String coin = "0";
    }

    public static class ActiveLog extends Record {
        public int id;
        public int state;
        public String create_at = "";
        public String type = "";
        public String active = "0";
    }

    /** coin is what reached the balance, amount the coins taken. */
    public static class Transfer extends Record {
        public String cls = "";
        public String coin = "0";
        public String amount = "0";
        public String created_time = "";
    }

    /** order_type: 1 recharge, 2 real-name fee, 3 VIP card, 4 goods. */
    public static class Payment extends Record {
        public String creat_at = "";
        public String total_fee = "0";
        public String order_type = "";
        public int state;
        public String note = "";
        public String voucher_img = "";
    }

    static void register(Router r, State s) {
        Wallet w = s.wallet;
        r.on("withdrawalConfig", req -> {
            User user = req.user();
            JsonObject config = State.GSON.toJsonTree(w.withdrawal).getAsJsonObject();
            config.remove("daily_count");
            config.addProperty("today_transfer_count", w.withdrawal.daily_count - today(mine(w.withdrawals, user), x -> x.create_at).size());
            return config;
        });
        r.on("withdrawal", req -> {
            User user = req.user();
            checkPayPass(user, Crypto.KEY, req.param("pay_pass"));
            String channel = req.param("channel");
            String account = switch (channel) {
                case "alipay" -> user.userData.alipay;
                case "bank" -> user.userData.bankno;
                case "wechat", "weixin" -> user.bind_wxid;
                default -> throw new ApiError(400, "请选择提现方式");
            };
            if (account.isEmpty()) throw new ApiError(400, "请先绑定提现账户");
            BigDecimal money = amount(req, "money");
            if (money.compareTo(new BigDecimal(w.withdrawal.transfer_min_amount)) < 0) {
                throw new ApiError(400, "单笔提现金额不得小于￥" + w.withdrawal.transfer_min_amount);
            }
            if (money.compareTo(new BigDecimal(w.withdrawal.transfer_max_amount)) > 0) {
                throw new ApiError(400, "单笔提现金额不得大于￥" + w.withdrawal.transfer_max_amount);
            }
            if (money.compareTo(user.money) > 0) throw new ApiError(400, "余额不足");
            if (today(mine(w.withdrawals, user), x -> x.create_at).size() >= w.withdrawal.daily_count) {
                throw new ApiError(400, "今日提现次数已用完");
            }
            BigDecimal fee = money.multiply(new BigDecimal(w.withdrawal.transfer_service)).movePointLeft(2)
                    .setScale(2, RoundingMode.HALF_UP);
            Withdrawal record = new Withdrawal();
            record.uid = user.id;
            record.create_at = State.now();
            record.money = money.toPlainString();
            record.channel = channel;
            record.practical_money = money.subtract(fee).intValue();
            record.status = "审核中";
            w.withdrawals.add(record);
            money(s, user, "提现", money, 2);
            return "提现申请成功";
        });
        r.on("withdrawalLog", req -> req.pageOf(mine(w.withdrawals, req.user())));
        r.on("rechargeLog", req -> req.pageOf(mine(w.recharges, req.user())));
        r.on("offlineLog", req -> req.pageOf(mine(w.offline, req.user())));
        r.on("moneyLog", req -> {
            User user = req.user();
            List<MoneyLog> logs = mine(w.money_log, user);
            JsonObject info = new JsonObject();
            info.addProperty("history", sum(logs, x -> x.state == 1 ? x.money : "0").toPlainString());
            info.add("list", req.pageOf(logs));
            return info;
        });
        r.on("scoreLog", req -> {
            User user = req.user();
            List<ScoreLog> logs = mine(w.score_log, user);
            JsonObject info = new JsonObject();
            info.addProperty("history", sum(logs, x -> x.state == 1 ? x.score : "0").toPlainString());
            info.addProperty("available", user.score.toPlainString());
            info.add("list", req.pageOf(logs));
            return info;
        });
        r.on("CoinDetail", req -> {
            User user = req.user();
            String type = req.param("type");
            List<CoinLog> logs = mine(w.coin_log, user);
            logs.removeIf(x -> !type.isEmpty() && !type.equals(String.valueOf(x.cls)));
            JsonObject info = req.pageOf(logs);
            info.addProperty("total_coin", sum(mine(w.coin_log, user), x -> x.cls == 1 ? x.coin : "0").toPlainString());
            info.addProperty("user_coin", user.coin.toPlainString());
            InviteApi.rewardSums(s, user, info);
            return info;
        });
        r.on("activeLog", req -> req.pageOf(mine(w.active_log, req.user())));
        r.on("transferInfo", req -> {
            User user = req.user();
            List<Transfer> today = today(mine(w.transfers, user), x -> x.created_time);
            JsonObject info = new JsonObject();
            info.addProperty("coin", user.coin.toPlainString());
            info.addProperty("coinLimit", w.transfer.coinLimit);
            info.addProperty("serviceRatio", ratio(w, user));
            info.addProperty("todayLimit", left(w.transfer.dayLimit, today).toPlainString());
            info.addProperty("toweekLimit", left(w.transfer.weekLimit, week(mine(w.transfers, user))).toPlainString());
            info.addProperty("transferTask", w.transfer.dayCount - today.size());
            return info;
        });
        r.on("transfer", req -> {
            User user = req.user();
            checkPayPass(user, Crypto.KEY, req.param("pay_pass"));
            BigDecimal coin = amount(req, "coin");
            List<Transfer> mine = mine(w.transfers, user);
            if (coin.compareTo(BigDecimal.valueOf(w.transfer.coinLimit)) < 0) {
                throw new ApiError(400, "单次划转不得少于" + w.transfer.coinLimit);
            }
            if (coin.compareTo(user.coin) > 0) throw new ApiError(400, "余额不足");
            if (today(mine, x -> x.created_time).size() >= w.transfer.dayCount) throw new ApiError(400, "今日划转次数已用完");
            if (coin.compareTo(left(w.transfer.dayLimit, today(mine, x -> x.created_time))) > 0
                    || coin.compareTo(left(w.transfer.weekLimit, week(mine))) > 0) {
                throw new ApiError(400, "超出可划转额度");
            }
            BigDecimal net = coin.subtract(coin.multiply(new BigDecimal(ratio(w, user))).movePointLeft(2))
                    .setScale(2, RoundingMode.HALF_UP);
            coin(s, user, "划转到余额", coin, 2);
            money(s, user, "余额划转", net, 1);
            Transfer record = new Transfer();
            record.uid = user.id;
            record.cls = "划转";
            record.coin = net.toPlainString();
            record.amount = coin.toPlainString();
            record.created_time = State.now();
            w.transfers.add(record);
            return "划转成功";
        });
        r.on("transferLog", req -> req.pageOf(mine(w.transfers, req.user())));
        r.on("pledgeLevel", req -> {
            User user = req.user();
            JsonObject info = new JsonObject();
            info.addProperty("curr_pledge_level", w.pledge_level_of.getOrDefault(user.id, 0));
            info.addProperty("curr_score", user.score.toPlainString());
            info.addProperty("curr_service_ratio", ratio(w, user));
            info.add("list", State.GSON.toJsonTree(w.pledge_levels));
            return info;
        });
        r.on("exchangePledgeLevel", req -> {
            User user = req.user();
            // This screen encrypts the password with its own key string.
            checkPayPass(user, "YOUR_PAY_KEY_16B", req.param("pay_pass"));
            PledgeLevel level = w.pledge_levels.stream().filter(l -> String.valueOf(l.id).equals(req.param("id")))
                    .findFirst().orElseThrow(() -> new ApiError(400, "档位不存在"));
            if (level.level <= w.pledge_level_of.getOrDefault(user.id, 0)) throw new ApiError(400, "已拥有该档位");
            if (user.score.compareTo(new BigDecimal(level.score)) < 0) throw new ApiError(400, "积分不足");
            score(s, user, "兑换手续费档位", new BigDecimal(level.score), 2);
            w.pledge_level_of.put(user.id, level.level);
            return "兑换成功";
        });
    }

    /** Changes the user's balance by {@code amount} (state 1 in, 2 out) and logs it. */
    static void money(State s, User user, String type, BigDecimal amount, int state) {
        MoneyLog log = new MoneyLog();
        log.uid = user.id;
        log.id = s.wallet.money_log.size() + 1;
        log.state = state;
        log.create_at = State.now();
        log.type = type;
        log.money = amount.toPlainString();
        log.before_score = user.money.toPlainString();
        user.money = state == 1 ? user.money.add(amount) : user.money.subtract(amount);
        log.after_score = user.money.toPlainString();
        s.wallet.money_log.add(log);
    }

    /** Changes the user's points by {@code amount} (state 1 in, 2 out) and logs it. */
    static void score(State s, User user, String type, BigDecimal amount, int state) {
        ScoreLog log = new ScoreLog();
        log.uid = user.id;
        log.id = s.wallet.score_log.size() + 1;
        log.state = state;
        log.create_at = State.now();
        log.type = type;
        log.score = amount.toPlainString();
        log.before_score = user.score.toPlainString();
        user.score = state == 1 ? user.score.add(amount) : user.score.subtract(amount);
        log.after_score = user.score.toPlainString();
        s.wallet.score_log.add(log);
    }

    /** Changes the user's coins by {@code amount} (cls 1 in, 2 out) and logs it. */
    static void coin(State s, User user, String type, BigDecimal amount, int cls) {
        CoinLog log = new CoinLog();
        log.uid = user.id;
        log.id = s.wallet.coin_log.size() + 1;
        log.cls = cls;
        log.create_at = State.now();
        log.type = type;
        log.coin = (cls == 1 ? amount : amount.negate()).toPlainString();
        user.coin = user.coin.add(cls == 1 ? amount : amount.negate());
        s.wallet.coin_log.add(log);
    }

    static void checkPayPass(User user, String key, String encrypted) {
        if (user.pay_pass.isEmpty()) throw new ApiError(400, "请先设置安全密码");
        if (!user.pay_pass.equals(Crypto.decrypt(key, encrypted))) throw new ApiError(400, "安全密码错误");
    }

    /** A positive amount of at most two decimals. */
    static BigDecimal amount(Request req, String field) {
        String value = req.param(field).trim();
        if (!value.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(value).signum() <= 0) {
            throw new ApiError(400, "请输入正确的金额");
        }
        return new BigDecimal(value);
    }

    /** The user's records, newest first. */
    static <T extends Record> List<T> mine(List<T> all, User user) {
        List<T> mine = new ArrayList<>();
        for (T record : all) if (record.uid == user.id) mine.add(record);
        Collections.reverse(mine);
        return mine;
    }

    private static <T> List<T> today(List<T> records, java.util.function.Function<T, String> time) {
        String today = State.now().substring(0, 10);
        return records.stream().filter(x -> time.apply(x).startsWith(today)).toList();
    }

    private static List<Transfer> week(List<Transfer> transfers) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        return transfers.stream().filter(x -> !LocalDate.parse(x.created_time.substring(0, 10)).isBefore(monday)).toList();
    }

    /** What a limit leaves after the coins already transferred. */
    private static BigDecimal left(String limit, List<Transfer> done) {
        return new BigDecimal(limit).subtract(sum(done, t -> t.amount)).max(BigDecimal.ZERO);
    }

    static <T> BigDecimal sum(List<T> records, java.util.function.Function<T, String> amount) {
        BigDecimal sum = BigDecimal.ZERO;
        for (T x : records) sum = sum.add(new BigDecimal(amount.apply(x)));
        return sum;
    }

    /** The transfer fee in percent: the user's level's, else the base one. */
    private static String ratio(Wallet w, User user) {
        int level = w.pledge_level_of.getOrDefault(user.id, 0);
        return w.pledge_levels.stream().filter(l -> l.level == level).map(l -> l.ratio).findFirst()
                .orElse(w.transfer.serviceRatio);
    }
}
