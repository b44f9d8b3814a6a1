// Local backend stand-in: order list, detail, cancel and address book endpoints.
package localserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Order and address endpoints: each user's orders as the shop and the payments left them (orderList by status,
 * newest first, with "0" also showing the orders whose offline payment is under review; orderDetails; cancelOrder
 * for an unpaid one) and delivery addresses (myAddress, saveAddress, delAddress, setDefaultAddress; one default).
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register(Router r, State s) {
        r.on("orderList", req -> {
            User user = req.user();
            String status = req.param("status");
            List<ShopApi.Order> list = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                ShopApi.Order o = s.orders.get(i);
                if (o.uid == user.id && (status.isEmpty() || status.equals(String.valueOf(o.status))
                        || status.equals("0") && o.status == 4)) list.add(o);
            }
            return req.pageOf(list);
        });
        r.on("orderDetails", req -> order(s, req.user(), req.param("order_sn")));
        r.on("cancelOrder", req -> {
            ShopApi.Order order = order(s, req.user(), req.param("order_sn"));
            if (order.status != 0) throw new ApiError(400, "该订单不能取消");
            order.status = 3;
            return "取消成功";
        });
        r.on("myAddress", req -> {
            User user = req.user();
            return s.addresses.stream().filter(a -> a.uid == user.id).toList();
        });
        r.on("saveAddress", req -> {
            User user = req.user();
            ShopApi.Address address = new ShopApi.Address();
            address.name = req.param("name").trim();
            address.mobile = req.param("mobile").trim();
            address.province = req.intParam("province", 0);
            address.city = req.intParam("city", 0);
            address.county = req.intParam("county", 0);
            address.remark = req.param("remark").trim();
            if (address.name.isEmpty()) throw new ApiError(400, "请输入收货人姓名");
            if (!address.mobile.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号");
            if (address.province == 0 || address.city == 0 || address.county == 0) throw new ApiError(400, "请选择地区");
            if (address.remark.isEmpty()) throw new ApiError(400, "请输入详细地址");
            address.id = s.addresses.stream().mapToInt(a -> a.id).max().orElse(0) + 1;
            address.uid = user.id;
            address.mergename = req.param("area_text") + " " + address.remark;
            address.create_at = State.now();
            address.update_at = address.create_at;
            // the first address of a user is the default
            boolean first = s.addresses.stream().noneMatch(a -> a.uid == user.id);
            s.addresses.add(address);
            if (first || req.param("is_default").equals("1")) makeDefault(s, user, address);
            return "保存成功";
        });
        r.on("delAddress", req -> {
            s.addresses.remove(address(s, req.user(), req.param("id")));
            return "删除成功";
        });
        r.on("setDefaultAddress", req -> {
            User user = req.user();
            makeDefault(s, user, address(s, user, req.param("id")));
            return "设置成功";
        });
    }

    private static ShopApi.Order order(State s, User user, String sn) {
        return s.orders.stream().filter(o -> o.uid == user.id && o.order_sn.equals(sn)).findFirst()
                .orElseThrow(() -> new ApiError(400, "订单不存在"));
    }

    private static ShopApi.Address address(State s, User user, String id) {
        return s.addresses.stream().filter(a -> a.uid == user.id && String.valueOf(a.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(400, "收货地址不存在"));
    }

    private static void makeDefault(State s, User user, ShopApi.Address address) {
        for (ShopApi.Address a : s.addresses) {
            if (a.uid == user.id) a.is_default = a == address ? 1 : 0;
        }
    }
}
