// Local backend stand-in: shop endpoints (categories, goods with specs, cart, buy details, orders).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop endpoints: ads by type, goods categories, goods (list, search, hot words, detail with specs), each user's
 * cart, and buying: buyDetails prices a list of {goods_sn, num, spec_id} in groups by postage template, createOrder
 * turns each group into an order (State.orders, in the shape orderList/orderDetails read), takes the stock and
 * clears the bought cart rows.
 */
public final class ShopApi {
    private ShopApi() {
    }

    public static class Goods {
        public int id;
        public String goods_sn = "";
        public String goods_name = "";
        public int category;
        /** 1: gold-member goods (goodsList cls=1). */
        public int cls;
        /** 0: off the shelf. */
        public int status = 1;
        public String goods_img = "";
        public List<String> goods_img_banner = new ArrayList<>();
        public String goods_remark = "";
        public String price = "0";
        public String original_price = "0";
        public String rebate_score = "0";
        public int sales_volume;
        public int restrictions;
        public int rush_buy;
        public int post_template_id;
        public String post_fee = "0";
        public String weight = "0";
        public String expressNote = "";
        public String note = "";
        public String buyNote = "";
        public String created_time = "";
        public List<Spec> goods_spec = new ArrayList<>();
        public JsonArray spec_relation = new JsonArray();

        Spec spec(String specIds) {
            return goods_spec.stream().filter(s -> s.spec_ids.equals(specIds)).findFirst().orElse(null);
        }
    }

    public static class Spec {
        /** SpecValue ids in spec_relation row order, joined by "-". */
        public String spec_ids = "";
        public String spec_text = "";
        public String price = "0";
        public String original_price = "0";
        public String picture = "";
        public String rebate_score = "0";
        public int stock;
        public String chooseCheckNum = "";
    }

    public static class CartItem {
        public int id;
        public int uid;
        public String goods_sn = "";
        public String spec_ids = "";
        public int num;
    }

    public static class Address {
        public int id;
        public int uid;
        public String name = "";
        public String mobile = "";
        public int province;
        public int city;
        public int county;
        public String mergename = "";
        public String remark = "";
        public int is_default;
        public String create_at = "";
        public String update_at = "";
    }

    public static class Order {
        public int order_id;
        public int uid;
        public String order_sn = "";
        public String created_time = "";
        /** 0 unpaid, 1 to ship, 2 shipped, 3 cancelled, 4 other-pay under review. */
        public int status;
        public String payment = "0";
        public String total_price = "0";
        public String rebate_score = "0";
        public String ship_postfee = "0";
        public String order_remark = "";
        public String ship_code = "";
        public String ship_name = "";
        public String ship_number = "";
        public List<OrderGoods> withOrderGoods = new ArrayList<>();
        public JsonObject withOrderShipping = new JsonObject();
        public JsonArray withOrderExpress = new JsonArray();
    }

    public static class OrderGoods {
        public String goods_sn = "";
        public String goods_img = "";
        public String goods_name = "";
        public int num;
        public String price = "0";
        public String spec_text = "";
        public String goods_spec_id = "";
        public String total_fee = "0";
    }

    /** A priced line of a buy: the goods, its spec and the number asked for. */
    private record Line(Goods goods, Spec spec, int num) {
    }

    static void register(Router r, State s) {
        r.on("goodsCategory", req -> s.goodsCategory);
        r.on("goodsHotKeywords", req -> s.goodsHotKeywords);
        r.on("goodsList", req -> {
            List<JsonObject> list = new ArrayList<>();
            s.goods.stream().filter(g -> g.status == 1
                            && g.goods_name.contains(req.param("keywords"))
                            && (req.param("category").isEmpty() || req.param("category").equals(String.valueOf(g.category)))
                            && (req.param("cls").isEmpty() || req.param("cls").equals(String.valueOf(g.cls))))
                    .sorted(order(req.param("sort"))).forEach(g -> list.add(view(g)));
            return req.pageOf(list);
        });
        r.on("goodsDetails", req -> view(goods(s, req.param("goods_sn"))));
        r.on("cart", req -> {
            User user = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (CartItem item : s.cart) {
                if (item.uid != user.id) continue;
                Goods g = s.goods.stream().filter(x -> x.goods_sn.equals(item.goods_sn)).findFirst().orElseThrow();
                Spec spec = g.spec(item.spec_ids);
                JsonObject row = State.GSON.toJsonTree(item).getAsJsonObject();
                row.remove("uid");
                row.addProperty("goods_name", g.goods_name);
                row.addProperty("goods_img", g.goods_img);
                row.addProperty("price", spec.price);
                row.addProperty("original_price", spec.original_price);
                row.addProperty("rebate_score", spec.rebate_score);
                row.addProperty("spec_text", spec.spec_text);
                row.addProperty("status", g.status);
                row.addProperty("stock", spec.stock);
                rows.add(row);
            }
            return req.pageOf(rows);
        });
        r.on("addCart", req -> {
            User user = req.user();
            Line line = line(s, req.param("goods_sn"), req.param("spec_ids"), req.param("num"));
            CartItem item = s.cart.stream().filter(c -> c.uid == user.id && c.goods_sn.equals(line.goods.goods_sn)
                    && c.spec_ids.equals(line.spec.spec_ids)).findFirst().orElse(null);
            int num = line.num + (item == null ? 0 : item.num);
            if (num > line.spec.stock) throw new ApiError(400, "库存不足");
            if (item == null) {
                item = new CartItem();
                item.id = s.cart.stream().mapToInt(c -> c.id).max().orElse(0) + 1;
                item.uid = user.id;
                item.goods_sn = line.goods.goods_sn;
                item.spec_ids = line.spec.spec_ids;
                s.cart.add(item);
            }
            item.num = num;
            return "加入购物车成功";
        });
        r.on("quantityCart", req -> {
            CartItem item = cartItem(s, req.user(), req.param("id"));
            int stock = goods(s, item.goods_sn).spec(item.spec_ids).stock;
            item.num = Math.max(1, Math.min(stock, item.num + (req.param("action").equals("add") ? 1 : -1)));
            return "修改成功";
        });
        r.on("delCart", req -> {
            User user = req.user();
            List<CartItem> chosen = new ArrayList<>();
            for (String id : req.param("id").split(",")) {
                if (!id.isEmpty()) chosen.add(cartItem(s, user, id));
            }
            if (chosen.isEmpty()) throw new ApiError(400, "请选择商品");
            s.cart.removeAll(chosen);
            return "删除成功";
        });
        r.on("buyDetails", req -> {
            User user = req.user();
            String id = req.param("address");
            Address address = id.isEmpty() ? s.addresses.stream().filter(a -> a.uid == user.id && a.is_default == 1)
                    .findFirst().orElse(new Address()) : address(s, user, id);
            JsonObject reply = buy(lines(s, req.param("data")));
            reply.add("address", State.GSON.toJsonTree(address));
            return reply;
        });
        r.on("createOrder", req -> {
            User user = req.user();
            if (req.param("address").isEmpty()) throw new ApiError(400, "请选择收货地址");
            Address address = address(s, user, req.param("address"));
            List<Line> lines = lines(s, req.param("data"));
            JsonArray groups = buy(lines).getAsJsonArray("buyDetail");
            String remarks = req.param("order_remark");
            JsonArray remark = remarks.isEmpty() ? new JsonArray() : JsonParser.parseString(remarks).getAsJsonArray();
            List<String> sns = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                JsonObject group = groups.get(i).getAsJsonObject();
                Order order = new Order();
                order.order_id = s.orders.stream().mapToInt(o -> o.order_id).max().orElse(0) + 1;
                order.uid = user.id;
                order.order_sn = State.now().replaceAll("\\D", "") + String.format("%04d", order.order_id);
                order.created_time = State.now();
                order.payment = group.get("payment").getAsString();
                order.total_price = group.get("total_price").getAsString();
                order.rebate_score = group.get("total_rebate_score").getAsString();
                order.ship_postfee = group.get("post_fee").getAsString();
                order.order_remark = i < remark.size() ? remark.get(i).getAsString() : "";
                order.withOrderShipping.addProperty("sp_province", String.valueOf(address.province));
                order.withOrderShipping.addProperty("sp_city", String.valueOf(address.city));
                order.withOrderShipping.addProperty("sp_county", String.valueOf(address.county));
                order.withOrderShipping.addProperty("sp_mergename", address.mergename);
                order.withOrderShipping.addProperty("sp_name", address.name);
                order.withOrderShipping.addProperty("sp_mobile", address.mobile);
                order.withOrderShipping.addProperty("sp_remark", address.remark);
                for (JsonElement e : group.getAsJsonArray("goods")) {
                    JsonObject good = e.getAsJsonObject();
                    OrderGoods og = new OrderGoods();
                    og.goods_sn = good.get("goods_sn").getAsString();
                    og.goods_img = goods(s, og.goods_sn).goods_img;
                    og.goods_name = good.get("goods_name").getAsString();
                    og.num = good.get("num").getAsInt();
                    og.price = good.get("price").getAsString();
                    og.spec_text = good.get("spec_text").getAsString();
                    og.goods_spec_id = good.get("spec_ids").getAsString();
                    og.total_fee = good.get("total_fee").getAsString();
                    order.withOrderGoods.add(og);
                }
                s.orders.add(order);
                sns.add(order.order_sn);
            }
            for (Line line : lines) {
                line.spec.stock -= line.num;
                s.cart.removeIf(c -> c.uid == user.id && c.goods_sn.equals(line.goods.goods_sn)
                        && c.spec_ids.equals(line.spec.spec_ids));
            }
            return sns;
        });
    }

    private static Comparator<Goods> order(String sort) {
        Comparator<Goods> price = Comparator.comparing(g -> new BigDecimal(g.price));
        return switch (sort) {
            case "1" -> Comparator.comparing(g -> g.created_time);
            case "2" -> Comparator.comparing((Goods g) -> g.created_time).reversed();
            case "3" -> price.reversed();
            case "4" -> price;
            case "5" -> Comparator.comparingInt((Goods g) -> g.sales_volume).reversed();
            case "6" -> Comparator.comparingInt(g -> g.sales_volume);
            default -> Comparator.comparingInt(g -> g.id);
        };
    }

    /** The goods as the app reads it; its stock is the sum of its specs' stock. */
    private static JsonObject view(Goods g) {
        JsonObject json = State.GSON.toJsonTree(g).getAsJsonObject();
        json.addProperty("inventory", g.goods_spec.stream().mapToInt(sp -> sp.stock).sum());
        return json;
    }

    private static Goods goods(State s, String sn) {
        Goods g = s.goods.stream().filter(x -> x.goods_sn.equals(sn)).findFirst()
                .orElseThrow(() -> new ApiError(400, "商品不存在"));
        if (g.status != 1) throw new ApiError(400, "商品已下架");
        return g;
    }

    private static Line line(State s, String sn, String specIds, String num) {
        Goods g = goods(s, sn);
        Spec spec = g.spec(specIds);
        if (spec == null) throw new ApiError(400, "请选择商品规格");
        if (!num.matches("[1-9]\\d{0,5}")) throw new ApiError(400, "购买数量错误");
        return new Line(g, spec, Integer.parseInt(num));
    }

    /** The lines of {@code data}, a JSON array of {goods_sn, num, spec_id}, each within its spec's stock. */
    private static List<Line> lines(State s, String data) {
        JsonArray items = data.isEmpty() ? new JsonArray() : JsonParser.parseString(data).getAsJsonArray();
        if (items.isEmpty()) throw new ApiError(400, "请选择商品");
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Line line = line(s, item.get("goods_sn").getAsString(), item.get("spec_id").getAsString(),
                    item.get("num").getAsString());
            if (line.num > line.spec.stock) throw new ApiError(400, line.goods.goods_name + "库存不足");
            lines.add(line);
        }
        return lines;
    }

    /** The buy priced in groups, one a postage template (each group is one order): buyDetail and total. */
    private static JsonObject buy(List<Line> lines) {
        Map<Integer, List<Line>> groups = new LinkedHashMap<>();
        for (Line line : lines) groups.computeIfAbsent(line.goods.post_template_id, k -> new ArrayList<>()).add(line);
        JsonArray details = new JsonArray();
        BigDecimal countPayment = BigDecimal.ZERO;
        BigDecimal countScore = BigDecimal.ZERO;
        int countNum = 0;
        for (List<Line> group : groups.values()) {
            JsonArray goods = new JsonArray();
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal score = BigDecimal.ZERO;
            BigDecimal postFee = BigDecimal.ZERO;
            BigDecimal weight = BigDecimal.ZERO;
            int num = 0;
            for (Line line : group) {
                BigDecimal n = BigDecimal.valueOf(line.num);
                BigDecimal fee = new BigDecimal(line.spec.price).multiply(n);
                BigDecimal itemScore = new BigDecimal(line.spec.rebate_score).multiply(n);
                JsonObject good = new JsonObject();
                good.addProperty("goods_name", line.goods.goods_name);
                good.addProperty("goods_sn", line.goods.goods_sn);
                good.addProperty("num", line.num);
                good.addProperty("picture", "http://images.shop.example/"
                        + (line.spec.picture.isEmpty() ? line.goods.goods_img : line.spec.picture));
                good.addProperty("post_template_id", line.goods.post_template_id);
                good.addProperty("price", line.spec.price);
                good.addProperty("rebate_score", line.spec.rebate_score);
                good.addProperty("spec_ids", line.spec.spec_ids);
                good.addProperty("spec_text", line.spec.spec_text);
                good.addProperty("total_fee", money(fee));
                good.addProperty("total_items_rebate_score", itemScore.toPlainString());
                good.addProperty("weight", line.goods.weight);
                goods.add(good);
                price = price.add(fee);
                score = score.add(itemScore);
                postFee = postFee.max(new BigDecimal(line.goods.post_fee));
                weight = weight.add(new BigDecimal(line.goods.weight).multiply(n));
                num += line.num;
            }
            JsonObject detail = new JsonObject();
            detail.add("goods", goods);
            detail.addProperty("payment", money(price.add(postFee)));
            detail.addProperty("post_fee", money(postFee));
            detail.addProperty("total_num", num);
            detail.addProperty("total_price", money(price));
            detail.addProperty("total_rebate_score", score.toPlainString());
            detail.addProperty("total_weight", weight.intValue());
            details.add(detail);
            countPayment = countPayment.add(price.add(postFee));
            countScore = countScore.add(score);
            countNum += num;
        }
        JsonObject total = new JsonObject();
        total.addProperty("count_num", String.valueOf(countNum));
        total.addProperty("count_payment", money(countPayment));
        total.addProperty("count_rebate_score", countScore.toPlainString());
        JsonObject reply = new JsonObject();
        reply.add("buyDetail", details);
        reply.add("total", total);
        return reply;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static CartItem cartItem(State s, User user, String id) {
        return s.cart.stream().filter(c -> c.uid == user.id && String.valueOf(c.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(400, "购物车中没有该商品"));
    }

    private static Address address(State s, User user, String id) {
        return s.addresses.stream().filter(a -> a.uid == user.id && String.valueOf(a.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(400, "收货地址不存在"));
    }
}
