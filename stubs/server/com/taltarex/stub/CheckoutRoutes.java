// Part of the stand-in shop server (tests only): checkout routes (addresses, order creation and activation, pay confirmation, freight policy page).
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves checkout from per-user address lists held in memory, together with the carts, orders and
 * coupons kept by Store, CartRoutes and CouponRoutes. A cart order first takes the chosen items
 * out of the cart and puts them back if place fails, while buy-now activation re-prices an
 * existing status 0 order with a new quantity. place groups items by company, prices them through
 * CartRoutes.price, adds freight, subtracts the coupon and sets status 1; confirmation accepts
 * only status 1 orders and answers with "wx" plus the order number as prepayId. reset has to run
 * before any remote check, because it loads the seed of remote provinces and restarts address ids
 * at 1. addressList and createOrderByShops stay null until register runs.
 */
public final class CheckoutRoutes {
    private static final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private static JsonObject seed;
    private static int nextAddressId;
    /** The address list and cart order routes, which the device-keyed API (OrderRoutes) serves too. */
    static ShopServer.Handler addressList, createOrderByShops;

    private CheckoutRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "address2/getAddressForId.do", addressList = r -> {
            List<JsonObject> list = addresses(r.userId());
            list.sort(Comparator.comparing(a -> !a.get("mDefault").getAsBoolean()));
            return Resp.ok(list.isEmpty() ? null : list);
        });
        s.route("POST", "address2/updateAddressForId.do", CheckoutRoutes::saveAddress);
        s.route("GET", "address2/deleteAddressForId.do", r -> {
            addresses(r.userId()).remove(find(addresses(r.userId()), "id", r.param("addressId")));
            return Resp.ok(null);
        });
        s.route("GET", "address2/isRemote.do", r -> {
            JsonObject a = null;
            for (List<JsonObject> list : addresses.values()) {
                a = a != null ? a : find(list, "id", r.param("id"));
            }
            return a == null ? Resp.fail(404, "没有这个地址") : remote(a) ? Resp.fail(200, "偏远地区") : Resp.fail(300, "非偏远地区");
        });
        s.route("POST", "indent/activeOrderForId.do", r -> {
            JsonObject order = find(Store.orders(r.userId()), "orderNo", r.param("orderNo"));
            if (order == null || order.get("status").getAsInt() != 0) {
                return Resp.fail(404, "没有这个订单");
            }
            JsonArray items = order.getAsJsonArray("shopList");
            items.get(0).getAsJsonObject().addProperty("num", Integer.parseInt(r.param("num")));
            return place(r, order, items, false);
        });
        s.route("POST", "shops/createOrderByShopsForId.do", createOrderByShops = r -> {
            List<JsonObject> taken = CartRoutes.take(r.userId(), r.param("shopNos"));
            JsonArray items = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject item : taken) {
                items.add(item);
                String name = Store.company(item.get("companyId").getAsInt()).get("companyName").getAsString();
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
            if (items.isEmpty()) {
                return Resp.fail(404, "没有选中的商品");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", Store.newOrderNo());
            order.addProperty("companyName", String.join("、", names));
            JsonObject answer = place(r, order, items, true);
            if (answer.get("code").getAsInt() == 200) {
                Store.orders(r.userId()).add(order);
            } else {
                Store.cart(r.userId()).addAll(taken);
            }
            return answer;
        });
        s.route("GET", "indent/confirmOrderForId.do", r -> {
            JsonObject order = find(Store.orders(r.userId()), "orderNo", r.param("orderNo"));
            if (order == null || order.get("status").getAsInt() != 1) {
                return Resp.fail(404, "订单不能支付");
            }
            return Resp.ok(prepay(order, "wx" + order.get("orderNo").getAsString()));
        });
        s.route("GET", "commodity/postage.do", r -> ShopServer.Html.page("邮费政策"));
    }

    static void reset() {
        seed = ShopServer.seed("checkout");
        addresses.clear();
        nextAddressId = 1;
    }

    /** The user's addresses {id, name, mobile, province, area, mDefault}, a live list. */
    public static List<JsonObject> addresses(int userId) {
        return addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /**
     * Makes the order of these cart items one to pay (status 1) with the address, pay way, message
     * and coupon of the request: feeTotal = goods after the activities + freight (per company:
     * transportfee unless the goods reach enoughMoney or an item ships free (ispostage 1), and
     * remotefee to a remote address) - the coupon. A cart order counts the goods toward enoughMoney
     * as the cart does, at list price and only its ispostage 2 items; buy now counts them after the
     * activities.
     */
    private static JsonObject place(Req r, JsonObject order, JsonArray items, boolean cart) {
        JsonObject address = find(addresses(r.userId()), "id", r.param("addressId"));
        if (address == null) {
            return Resp.fail(404, "请选择收货地址");
        }
        Map<Integer, List<JsonObject>> byCompany = new LinkedHashMap<>();
        double price = 0, goods = 0, freight = 0, coupon = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            byCompany.computeIfAbsent(item.get("companyId").getAsInt(), k -> new ArrayList<>()).add(item);
            price += item.get("num").getAsInt() * item.get("nowPrice").getAsDouble();
        }
        for (Map.Entry<Integer, List<JsonObject>> e : byCompany.entrySet()) {
            JsonObject company = Store.company(e.getKey());
            double total = CartRoutes.price(e.getKey(), e.getValue());
            double counted = cart ? e.getValue().stream().filter(i -> i.get("ispostage").getAsInt() == 2)
                    .mapToDouble(i -> i.get("num").getAsInt() * i.get("nowPrice").getAsDouble()).sum() : total;
            boolean free = counted >= company.get("enoughMoney").getAsDouble()
                    || e.getValue().stream().anyMatch(i -> i.get("ispostage").getAsInt() == 1);
            freight += (free ? 0 : company.get("transportfee").getAsDouble()) + (remote(address) ? company.get("remotefee").getAsDouble() : 0);
            goods += total;
        }
        if (!r.param("couponId").isEmpty() && (coupon = CouponRoutes.useCoupon(r.userId(), r.param("couponId"))) == 0) {
            return Resp.fail(404, "优惠券不能使用");
        }
        order.add("goodinfo", items);
        order.addProperty("status", 1);
        order.addProperty("payType", r.param("payId"));
        order.addProperty("consignee", address.get("name").getAsString());
        order.addProperty("mobile", address.get("mobile").getAsString());
        order.addProperty("province", address.get("province").getAsString());
        order.addProperty("area", address.get("area").getAsString());
        order.addProperty("message", r.param("message"));
        order.addProperty("couponId", r.param("couponId"));
        order.addProperty("transportfee", money(freight));
        order.addProperty("desPrivilege", money(price - goods + coupon));
        order.addProperty("feeTotal", Double.parseDouble(money(goods + freight - coupon)));
        return Resp.ok(prepay(order, null));
    }

    private static JsonObject saveAddress(Req r) {
        List<JsonObject> list = addresses(r.userId());
        JsonObject a = find(list, "id", r.param("addressId"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", nextAddressId++);
            a.addProperty("mDefault", false);
            list.add(a);
        }
        for (String key : new String[]{"name", "mobile", "province", "area"}) {
            a.addProperty(key, r.param(key));
        }
        // the app sends "1" when its default switch is on
        if ("1".equals(r.param("isDefault"))) {
            for (JsonObject o : list) {
                o.addProperty("mDefault", o == a);
            }
        }
        return Resp.ok(a.get("id"));
    }

    private static JsonObject prepay(JsonObject order, String prepayId) {
        JsonObject data = new JsonObject();
        data.add("orderNo", order.get("orderNo"));
        data.addProperty("totalFee", money(order.get("feeTotal").getAsDouble()));
        data.addProperty("prepayId", prepayId);
        return data;
    }

    private static boolean remote(JsonObject address) {
        for (JsonElement p : seed.getAsJsonArray("remoteProvinces")) {
            if (address.get("province").getAsString().startsWith(p.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
