// Part of the stand-in shop server (tests only): cart routes (list, quantity, texture, selection, delete, make-up page) and the cart pricing checkout uses.
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CartRoutes {
    private CartRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "shops/shopListForId.do", CartRoutes::list);
        s.route("GET", "shops/carshopSelect.do", r -> {
            for (JsonObject item : items(r)) {
                item.addProperty("isselect", "add".equals(r.param("type")) ? 1 : 0);
            }
            return Resp.ok(null);
        });
        s.route("POST", "shops/updateShopForId.do", r -> {
            List<JsonObject> items = items(r);
            String[] nums = r.param("nums").split(",");
            for (int i = 0; i < items.size(); i++) {
                items.get(i).addProperty("num", Integer.parseInt(nums[i]));
            }
            return items.isEmpty() ? Resp.fail(300, "商品不存在") : Resp.ok(null);
        });
        s.route("GET", "indent/changeTexture.do", CartRoutes::changeTexture);
        s.route("GET", "commodity/makeUp.do", r -> ShopServer.Html.page("凑单"));
        s.route("GET", "shops/deleteShopForId.do", r -> {
            Store.cart(r.userId()).removeAll(items(r));
            return Resp.ok(null);
        });
    }

    /**
     * The user's items grouped by company; each group is the catalog company with its shopList, its
     * coupons marked isGet while the user has not claimed them, and its "no activity" entry (type 10)
     * only when it has no other (the screen would list type 10 items under both).
     */
    private static Object list(Req r) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> claimed = CouponRoutes.coupons(r.userId());
        for (JsonObject item : Store.cart(r.userId())) {
            groups.computeIfAbsent(item.get("companyId").getAsInt(), id -> {
                JsonObject group = Store.company(id).deepCopy();
                List<JsonElement> activities = group.getAsJsonArray("activityList").asList();
                if (activities.size() > 1) {
                    activities.removeIf(a -> a.getAsJsonObject().get("type").getAsInt() == 10);
                }
                for (JsonElement coupon : group.has("couponList") ? group.getAsJsonArray("couponList") : new JsonArray()) {
                    JsonElement couponId = coupon.getAsJsonObject().get("id");
                    coupon.getAsJsonObject().addProperty("isGet", claimed.stream().noneMatch(c -> c.get("id").equals(couponId)));
                }
                group.add("shopList", new JsonArray());
                return group;
            }).getAsJsonArray("shopList").add(item);
        }
        return Resp.ok(groups.isEmpty() ? null : groups.values());
    }

    /** Takes the product's texture with these ids: its name (the option names), price and image (if it has one). */
    private static Object changeTexture(Req r) {
        List<JsonObject> items = items(r);
        if (items.isEmpty()) {
            return Resp.fail(300, "商品不存在");
        }
        JsonObject item = items.get(0);
        JsonObject product = null;
        for (JsonElement p : Store.catalog().getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == item.get("goodsId").getAsInt()) {
                product = p.getAsJsonObject();
            }
        }
        List<String> ids = Arrays.asList(r.param("textureIds").split("_"));
        for (JsonElement t : product == null ? new JsonArray() : product.getAsJsonArray("texture")) {
            JsonObject texture = t.getAsJsonObject();
            if (texture.get("texture_ids").getAsString().equals(r.param("textureIds"))) {
                List<String> names = new ArrayList<>();
                for (JsonElement group : product.getAsJsonArray("list")) {
                    for (JsonElement option : group.getAsJsonObject().getAsJsonArray("list")) {
                        if (ids.contains(option.getAsJsonObject().get("id").getAsString())) {
                            names.add(option.getAsJsonObject().get("gname").getAsString());
                        }
                    }
                }
                item.addProperty("texture_ids", r.param("textureIds"));
                item.addProperty("textureName", String.join(" ", names));
                item.addProperty("nowPrice", texture.get("now_price").getAsDouble());
                if (texture.has("pre_url")) {
                    item.add("imgUrl", texture.get("pre_url"));
                }
                return Resp.ok(null);
            }
        }
        return Resp.fail(300, "没有这个材质");
    }

    /** The user's items named by shopNos (or shopNo), in that order; empty names are skipped. */
    private static List<JsonObject> items(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (String no : (r.param("shopNos") + "," + r.param("shopNo")).split(",")) {
            for (JsonObject item : Store.cart(r.userId())) {
                if (item.get("shopNo").getAsString().equals(no)) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** Removes the user's items named by shopNos (comma separated) from the cart and returns them. */
    public static List<JsonObject> take(int userId, String shopNos) {
        List<JsonObject> taken = new ArrayList<>();
        for (String no : shopNos.split(",")) {
            Store.cart(userId).removeIf(item -> item.get("shopNo").getAsString().equals(no) && taken.add(item));
        }
        return taken;
    }

    /**
     * What one company's items cost after its activities, as the cart screen computes it: the units
     * of each activity's items, dearest first, under the rule of the activity type (1 spend orgPrice
     * save desPrice, 2 the cheapest n / item of the n units at privilege, 4 item units for
     * maxCondition, 8 privilege once item units are reached); type 10 items have none.
     */
    public static double price(int companyId, List<JsonObject> items) {
        double total = sum(units(items, 10));
        for (JsonElement e : Store.company(companyId).getAsJsonArray("activityList")) {
            JsonObject act = e.getAsJsonObject();
            int type = act.get("type").getAsInt(), item = act.get("item").getAsInt();
            List<Double> units = units(items, type);
            int n = units.size();
            double privilege = act.get("privilege").getAsDouble();
            if (type == 1) {
                total += sum(units) >= act.get("orgPrice").getAsDouble() ? sum(units) - act.get("desPrice").getAsDouble() : sum(units);
            } else if (type == 2 && n >= item) {
                for (int p = 0; p < n / item; p++) {
                    total += units.get(p) + units.get(n - 1 - p) * privilege;
                }
                total += sum(units.subList(n / item, n - n / item));
            } else if (type == 4 && n >= item) {
                total += act.get("maxCondition").getAsDouble() * (n / item) + sum(units.subList(0, n % item));
            } else if (type == 8 && n >= item) {
                total += sum(units) * privilege;
            } else if (type != 10) {
                total += sum(units);
            }
        }
        return total;
    }

    /** The unit prices of the items of this type, one per unit, dearest first. */
    private static List<Double> units(List<JsonObject> items, int type) {
        List<Double> units = new ArrayList<>();
        for (JsonObject item : items) {
            for (int i = 0; item.get("type").getAsInt() == type && i < item.get("num").getAsInt(); i++) {
                units.add(item.get("nowPrice").getAsDouble());
            }
        }
        units.sort((a, b) -> Double.compare(b, a));
        return units;
    }

    private static double sum(List<Double> units) {
        return units.stream().mapToDouble(Double::doubleValue).sum();
    }
}
