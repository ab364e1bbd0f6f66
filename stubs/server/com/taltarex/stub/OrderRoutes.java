// Part of the stand-in shop server (tests only): order routes of both APIs (list, detail, cancel, confirm, delete,
// buy again, WeChat prepay), the device-keyed API's comment, cart, address, coupon and order-from-cart calls, and a
// test-only ship.
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * An order in Store.orders(userId) is {orderNo, status (1 to pay, 2 paid, 3 shipped, 4 received, 5-7 closed),
 * companyName, payType, feeTotal, transportfee, desPrivilege, consignee, province, area, mobile, goodinfo[] (cart
 * items), comments[] {goodsId, comment, images[] (base64)}, deleted}. The device-keyed API finds the user by deviceNo
 * (Store.userByDevice).
 */
public final class OrderRoutes {
    private static final int PAGE = 10;
    private static final String[] EXPRESS = {"", "等待买家付款", "等待卖家发货", "卖家已发货", "交易成功", "交易关闭", "交易关闭", "交易关闭"};

    private OrderRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "indent/getOrderListForId.do", r -> list(byId(r), r));
        s.route("GET", "newOrder/getOrderList.do", r -> list(byDevice(r), r));
        s.route("GET", "indent/getOrderInfoForId.do", r -> detail(byId(r), r));
        s.route("GET", "newOrder/getOrderInfo.do", r -> detail(byDevice(r), r));
        s.route("GET", "indent/updateOrderForId.do", r -> update(byId(r), r));
        s.route("GET", "newOrder/updateOrder.do", r -> update(byDevice(r), r));
        s.route("GET", "newOrder/confirmOrder.do", r -> {
            JsonObject o = find(byDevice(r), r.param("orderNo"));
            if (o == null || o.get("status").getAsInt() != 1) {
                return Resp.fail(300, "订单不能支付");
            }
            JsonObject data = new JsonObject();
            data.addProperty("prepayId", "wx" + o.get("orderNo").getAsString());
            data.add("orderNo", o.get("orderNo"));
            return Resp.ok(data);
        });
        s.route("POST", "newOrder/commentOrder.do", r -> {
            JsonObject o = find(byDevice(r), r.param("orderNo"));
            if (o == null) {
                return Resp.fail(300, "订单不存在");
            }
            JsonArray comments = new JsonArray();
            for (int i = 0; r.form.containsKey("goodsId" + i); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("goodsId", r.param("goodsId" + i));
                c.addProperty("comment", r.param("comment" + i));
                JsonArray images = new JsonArray();
                for (int j = 0; r.files.containsKey("imgFile" + i + "_" + j); j++) {
                    images.add(Base64.getEncoder().encodeToString(r.files.get("imgFile" + i + "_" + j)));
                }
                c.add("images", images);
                comments.add(c);
            }
            o.add("comments", comments);
            return Resp.ok(null);
        });
        s.route("GET", "newAddress/getAdress.do", byDevice(CheckoutRoutes.addressList));
        s.route("POST", "newShopCart/createOrderByShops.do", byDevice(CheckoutRoutes.createOrderByShops));
        s.route("GET", "newShopCart/shopList.do", r -> {
            List<JsonObject> cart = Store.cart(byDevice(r));
            return Resp.ok(cart.isEmpty() || !r.param("page").equals("0") ? null : cart);
        });
        s.route("GET", "newCoupon/getCoupont.do", r -> {
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject c : CouponRoutes.coupons(byDevice(r))) {
                if (CouponRoutes.usable(c)) {
                    usable.add(c);
                }
            }
            return Resp.ok(usable.isEmpty() ? null : usable);
        });
    }

    /** Test only: the seller ships a paid order (2 to 3); no app call does this. */
    public static void ship(int userId, String orderNo) {
        JsonObject o = find(userId, orderNo);
        if (o.get("status").getAsInt() == 2) {
            o.addProperty("status", 3);
        }
    }

    private static int byId(Req r) {
        return Integer.parseInt(r.param("userId"));
    }

    private static int byDevice(Req r) {
        Store.User u = Store.userByDevice(r.param("deviceNo"));
        return u == null ? -1 : u.id;
    }

    /** A userId-keyed route serving the device-keyed API: the device's user goes in as userId. */
    private static ShopServer.Handler byDevice(ShopServer.Handler route) {
        return r -> {
            r.form.put("userId", String.valueOf(byDevice(r)));
            return route.handle(r);
        };
    }

    private static JsonObject find(int userId, String orderNo) {
        for (JsonObject o : Store.orders(userId)) {
            if (o.get("orderNo").getAsString().equals(orderNo) && !o.has("deleted")) {
                return o;
            }
        }
        return null;
    }

    /** Newest first; state 0 is every open order, 1-4 that status; a page past the end is data null. */
    private static Object list(int userId, Req r) {
        int state = Integer.parseInt(r.param("state")), page = Integer.parseInt(r.param("page"));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject o : Store.orders(userId)) {
            int status = o.get("status").getAsInt();
            if (!o.has("deleted") && status > 0 && (state == 0 || status == state)) {
                shown.add(0, reply(o));
            }
        }
        List<JsonObject> rows = shown.subList(Math.min(page * PAGE, shown.size()), Math.min(page * PAGE + PAGE, shown.size()));
        return Resp.ok(rows.isEmpty() ? null : rows);
    }

    private static Object detail(int userId, Req r) {
        JsonObject o = find(userId, r.param("orderNo"));
        return o == null ? Resp.fail(300, "订单不存在") : Resp.ok(reply(o));
    }

    private static JsonObject reply(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.addProperty("expressMsg", EXPRESS[o.get("status").getAsInt()]);
        out.addProperty("remain", o.get("status").getAsInt() == 1 ? "剩余23小时59分自动关闭" : "");
        out.add("goodinfos", o.get("goodinfo"));
        return out;
    }

    /**
     * cancel 1 (and on the device-keyed API, whose Orders tab offers it, 2) to 5, confirm 3 to 4, delete a received or
     * closed order, addShop copies the goods into the cart.
     */
    private static Object update(int userId, Req r) {
        JsonObject o = find(userId, r.param("orderNo"));
        int status = o == null ? 0 : o.get("status").getAsInt();
        switch (r.param("flag")) {
            case "cancel":
                return move(o, status == 1 || status == 2 && r.path.contains("newOrder/"), 5);
            case "confirm":
                return move(o, status == 3, 4);
            case "delete":
                if (status < 4) {
                    return Resp.fail(300, "订单不能删除");
                }
                o.addProperty("deleted", true);
                return Resp.ok(null);
            case "addShop":
                if (o == null) {
                    return Resp.fail(300, "订单不存在");
                }
                for (JsonElement g : o.getAsJsonArray("goodinfo")) {
                    JsonObject item = g.getAsJsonObject().deepCopy();
                    item.remove("orderNo");
                    Store.addToCart(userId, item);
                }
                return Resp.ok(null);
            default:
                return Resp.fail(300, "未知操作");
        }
    }

    private static Object move(JsonObject o, boolean allowed, int to) {
        if (!allowed) {
            return Resp.fail(300, "订单状态已改变");
        }
        o.addProperty("status", to);
        return Resp.ok(null);
    }
}
