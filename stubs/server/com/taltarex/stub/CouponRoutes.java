// Part of the stand-in shop server (tests only): coupon routes (the user's coupons, usable coupons, cut-price coupons).
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A coupon is claimed from a company's couponList template in the catalog (same id) and is usable
 * until used or past its valid date. Each user starts with the seed's cut-price coupons.
 */
public final class CouponRoutes {
    private static final Map<Integer, List<JsonObject>> coupons = new HashMap<>(), cuts = new HashMap<>();
    private static JsonArray cutSeed;

    private CouponRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "coupon2/getCouponList.do", r -> split(coupons(r.userId())));
        s.route("GET", "cutPrice/myCutCoupon.do", r -> split(cuts.computeIfAbsent(r.userId(), k -> copy(cutSeed))));
        s.route("GET", "coupon2/getCoupon.do", r -> claim(r.userId(), r.param("couponId")));
        s.route("GET", "coupon2/checkCouponList.do", r -> {
            Map<JsonElement, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : coupons(r.userId())) {
                if (usable(c)) {
                    groups.computeIfAbsent(c.get("companyId"), id -> {
                        JsonObject g = new JsonObject();
                        g.add("companyId", id);
                        g.add("couponList", new JsonArray());
                        return g;
                    }).getAsJsonArray("couponList").add(c);
                }
            }
            return Resp.ok(groups.values());
        });
        s.route("GET", "coupon2/getcoupon.do", CouponRoutes::morePage);
        s.route("GET", "commodity/getBargainTicket.do", r -> ShopServer.Html.page("抽取砍价券"));
    }

    static void reset() {
        coupons.clear();
        cuts.clear();
        cutSeed = ShopServer.seed("works_and_cut_coupons").getAsJsonArray("cutCoupons");
    }

    /** The user's claimed coupons, a live list. */
    public static List<JsonObject> coupons(int userId) {
        return coupons.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** For order creation: marks the user's usable coupon used and returns its desPrice; 0 when there is none. */
    public static double useCoupon(int userId, String couponId) {
        for (JsonObject c : coupons(userId)) {
            if (c.get("id").getAsString().equals(couponId) && usable(c)) {
                c.addProperty("used", true);
                return c.get("desPrice").getAsDouble();
            }
        }
        return 0;
    }

    static boolean usable(JsonObject c) {
        return !(c.has("used") && c.get("used").getAsBoolean()) && c.get("valid").getAsString().compareTo(LocalDate.now().toString()) >= 0;
    }

    /** {useList (null when none is usable), validList (expired or used)}; no coupons at all is "data": null. */
    private static JsonObject split(List<JsonObject> list) {
        JsonArray use = new JsonArray(), valid = new JsonArray();
        for (JsonObject c : list) {
            (usable(c) ? use : valid).add(c);
        }
        JsonObject data = new JsonObject();
        data.add("useList", use.size() == 0 ? null : use);
        data.add("validList", valid);
        return Resp.ok(list.isEmpty() ? null : data);
    }

    private static JsonObject claim(int userId, String couponId) {
        for (JsonObject c : coupons(userId)) {
            if (c.get("id").getAsString().equals(couponId)) {
                return Resp.fail(400, "已经领取过了");
            }
        }
        for (JsonObject t : templates()) {
            if (t.get("id").getAsString().equals(couponId)) {
                t.addProperty("creatime", LocalDate.now().toString());
                coupons(userId).add(t);
                return Resp.ok(null);
            }
        }
        return Resp.fail(400, "没有这张优惠券");
    }

    /** Copies of every company's couponList templates, with the company's id and name. */
    private static List<JsonObject> templates() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement company : Store.catalog().getAsJsonArray("companies")) {
            JsonObject co = company.getAsJsonObject();
            for (JsonElement t : co.has("couponList") ? co.getAsJsonArray("couponList") : new JsonArray()) {
                JsonObject c = t.getAsJsonObject().deepCopy();
                c.add("companyId", co.get("companyId"));
                c.add("companyName", co.get("companyName"));
                list.add(c);
            }
        }
        return list;
    }

    /** The get-more page: every template as a link that claims it. */
    private static ShopServer.Html morePage(Req r) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>领取优惠券</title></head><body>");
        if (!r.param("couponId").isEmpty()) {
            html.append("<p>").append(claim(r.userId(), r.param("couponId")).get("message").getAsString()).append("</p>");
        }
        for (JsonObject c : templates()) {
            html.append(String.format("<p><a href=\"?userId=%s&sys=1&couponId=%s\">%s 满%s减%s</a></p>", r.param("userId"),
                    c.get("id").getAsString(), c.get("companyName").getAsString(), c.get("orgPrice"), c.get("desPrice")));
        }
        return new ShopServer.Html(html.append("</body></html>").toString());
    }

    private static List<JsonObject> copy(JsonArray seed) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }
}
