// Local backend stand-in: the cashier's endpoints (pay settings, balance and channel payments).
package localserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Payment endpoints: the pay settings (paySetting), paying from the balance with the security password (payOrder),
 * and paying through a channel (paymentInfo). WeChat (channel 1) and Alipay (2) get the signed parameters their
 * apps take, and stay unpaid, as those apps can't be had; an offline payment (4) keeps its voucher for review and
 * puts its goods orders at status 4. Every payment is kept in State.payments: state 0 waiting for the channel,
 * 6 voucher under review, 7 paid; an offline one is also the offline-payment record (Wallet.offline). A VIP card is
 * priced from InviteApi's card list by the type the app names and, once paid, opens or extends the membership.
 */
final class PayApi {
    private PayApi() {
    }

    public static class Payment extends WalletApi.Payment {
        public String external_num = "";
        public String channel = "";
        public String order_sn = "";
        public String vip_type = "";
    }

    static void register(Router r, State s) {
        r.on("paySetting", req -> {
            req.user();
            return s.paySetting;
        });
        r.on("payOrder", req -> {
            User user = req.user();
            if (user.pay_pass.isEmpty()) throw new ApiError(400, "请先设置安全密码");
            if (!user.pay_pass.equals(Crypto.decrypt(Crypto.KEY, req.param("pay_pass")))) {
                throw new ApiError(400, "安全密码错误");
            }
            Payment payment = payment(s, req, user, req.param("type"), "3");
            if (payment.order_type.equals("1")) throw new ApiError(400, "余额不能用于充值");
            BigDecimal fee = new BigDecimal(payment.total_fee);
            if (user.money.compareTo(fee) < 0) throw new ApiError(400, "余额不足");
            WalletApi.money(s, user, "余额支付", fee, 2);
            payment.state = 7;
            for (ShopApi.Order order : orders(s, user, payment)) order.status = 1;
            if (payment.order_type.equals("2")) user.rz_paid = 1;
            if (payment.order_type.equals("3")) openVip(s, user, payment);
            s.payments.add(payment);
            return "支付成功";
        });
        r.on("paymentInfo", req -> {
            User user = req.user();
            String channel = req.param("channel");
            Payment payment = payment(s, req, user, req.param("order_type"), channel);
            switch (channel) {
                case "4" -> {
                    if (req.param("voucher_img").isEmpty()) throw new ApiError(400, "请上传支付凭证");
                    payment.voucher_img = req.param("voucher_img");
                    payment.note = "凭证审核中";
                    payment.state = 6;
                    for (ShopApi.Order order : orders(s, user, payment)) order.status = 4;
                    s.payments.add(payment);
                    s.wallet.offline.add(payment);
                    return "提交成功";
                }
                case "1", "2" -> {
                    s.payments.add(payment);
                    return signed(payment);
                }
                default -> throw new ApiError(400, "请选择支付方式");
            }
        });
    }

    /** A payment of the order type, for what it pays: the unpaid orders, the fee, or the amount asked. */
    private static Payment payment(State s, Request req, User user, String orderType, String channel) {
        Payment payment = new Payment();
        payment.external_num = "P" + State.now().replaceAll("\\D", "") + String.format("%04d", s.payments.size() + 1);
        payment.uid = user.id;
        payment.channel = channel;
        payment.order_type = orderType;
        payment.creat_at = State.now();
        BigDecimal fee;
        switch (orderType) {
            case "4" -> {
                payment.order_sn = req.param("order_sn");
                fee = BigDecimal.ZERO;
                for (ShopApi.Order order : orders(s, user, payment)) fee = fee.add(new BigDecimal(order.payment));
            }
            case "2" -> {
                if (user.is_auth == 1 || user.rz_paid == 1) throw new ApiError(400, "无需支付实名认证费用");
                fee = new BigDecimal(user.userData.rz_money);
            }
            case "3" -> {
                payment.vip_type = req.params.containsKey("vip_type") ? req.param("vip_type") : req.param("order_sn");
                fee = card(s, payment).get("price").getAsBigDecimal();
            }
            case "1" -> {
                if (!req.param("money").matches("\\d+(\\.\\d{1,2})?")) throw new ApiError(400, "金额错误");
                fee = new BigDecimal(req.param("money"));
            }
            default -> throw new ApiError(400, "订单类型错误");
        }
        if (fee.signum() <= 0) throw new ApiError(400, "金额错误");
        payment.total_fee = fee.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        return payment;
    }

    /** The VIP card (InviteApi's vip_cards) whose type the payment names; an unknown card is refused. */
    private static JsonObject card(State s, Payment payment) {
        return s.invite.vip_cards.stream().filter(c -> c.get("type").getAsString().equals(payment.vip_type)).findFirst()
                .orElseThrow(() -> new ApiError(400, "会员卡不存在"));
    }

    /** Extends the membership by the card's days, from its expiry if still running, and adds the open record. */
    private static void openVip(State s, User user, Payment payment) {
        JsonObject card = card(s, payment);
        LocalDate from = LocalDate.now();
        if (!user.vip_expire_time.isEmpty() && LocalDate.parse(user.vip_expire_time).isAfter(from)) {
            from = LocalDate.parse(user.vip_expire_time);
        }
        user.vip = 1;
        user.vip_expire_time = from.plusDays(card.get("total_days").getAsInt()).toString();
        JsonObject opened = new JsonObject();
        opened.addProperty("id", s.invite.vip_log.size() + 1);
        opened.addProperty("uid", user.id);
        opened.addProperty("other_id", payment.external_num);
        opened.addProperty("vip_type", card.get("name").getAsString());
        opened.addProperty("pay_price", payment.total_fee);
        opened.addProperty("status", 1);
        opened.addProperty("open_at", payment.creat_at);
        opened.addProperty("vip_expire_time", user.vip_expire_time);
        s.invite.vip_log.add(opened);
    }

    /** The user's unpaid orders a goods payment names ("a,b"); none for the other types. */
    private static List<ShopApi.Order> orders(State s, User user, Payment payment) {
        List<ShopApi.Order> orders = new ArrayList<>();
        if (!payment.order_type.equals("4")) return orders;
        for (String sn : payment.order_sn.split(",")) {
            ShopApi.Order order = s.orders.stream().filter(o -> o.uid == user.id && o.order_sn.equals(sn)).findFirst()
                    .orElseThrow(() -> new ApiError(400, "订单不存在"));
            if (order.status != 0) throw new ApiError(400, "订单已支付或已取消");
            orders.add(order);
        }
        return orders;
    }

    /** What the app hands to the channel's SDK: Alipay's order string, WeChat's PayReq fields. */
    private static JsonObject signed(Payment payment) {
        JsonObject info = new JsonObject();
        info.addProperty("external_num", payment.external_num);
        info.addProperty("actual_money", payment.total_fee);
        info.addProperty("type", payment.channel);
        info.addProperty("result", "app_id=local&out_trade_no=" + payment.external_num + "&total_amount="
                + payment.total_fee + "&sign=" + Crypto.md5Hex(payment.external_num + payment.total_fee));
        JsonObject wechat = new JsonObject();
        wechat.addProperty("appid", "wx-local");
        wechat.addProperty("partnerid", "local");
        wechat.addProperty("prepayid", "wx" + payment.external_num);
        wechat.addProperty("package", "Sign=WXPay");
        wechat.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wechat.addProperty("sign", Crypto.md5Hex("wx" + payment.external_num + payment.total_fee));
        info.add("wechat", wechat);
        return info;
    }
}
