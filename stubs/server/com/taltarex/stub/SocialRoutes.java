// Part of the stand-in shop server (tests only): social routes (works wall, likes).
package com.taltarex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The wall lists Store.works() (the seed's works are added at reset) a page of 6 at a time; a work's
 * hearts are its own "heart" plus the users who liked it here.
 */
final class SocialRoutes {
    private static final int PAGE = 6;
    private static final Map<JsonElement, Set<Integer>> likes = new HashMap<>();

    private SocialRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "zero/workListByPage.do", SocialRoutes::wall);
        s.route("GET", "zero/doLike.do", r -> {
            for (JsonObject w : Store.works()) {
                if (w.get("id").getAsString().equals(r.param("id"))) {
                    return likers(w).add(r.userId()) ? Resp.ok(null) : Resp.fail(400, "已经点亮过了");
                }
            }
            return Resp.fail(300, "没有这个作品");
        });
    }

    static void reset() {
        likes.clear();
        for (JsonElement e : ShopServer.seed("works_and_cut_coupons").getAsJsonArray("works")) {
            JsonObject w = e.getAsJsonObject();
            JsonElement time = w.get("time");
            Store.addWork(w.get("userId").getAsInt(), w).add("time", time);
        }
    }

    /** type new (newest first), hot (most hearts first) or friend (the userId's friends' works); page or pager from 0. */
    private static Object wall(Req r) {
        boolean friend = "friend".equals(r.param("type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : Store.works()) {
            if (!friend || Store.friends(r.userId()).contains(w.get("userId").getAsInt())) {
                list.add(entity(w, r.userId()));
            }
        }
        list.sort(Comparator.comparingLong(e -> -e.get("time").getAsLong()));
        if ("hot".equals(r.param("type"))) {
            list.sort(Comparator.comparingInt(e -> -e.get("heart").getAsInt()));
        }
        int from = Integer.parseInt(r.param(friend ? "pager" : "page")) * PAGE;
        if (list.isEmpty()) {
            return Resp.ok(null);
        }
        return Resp.ok(list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size())));
    }

    private static JsonObject entity(JsonObject w, int viewer) {
        Store.User u = Store.user(w.get("userId").getAsInt());
        JsonObject e = new JsonObject();
        for (String key : new String[]{"id", "imgUrl", "time", "isZeroGood", "endtime", "hadCut"}) {
            e.add(key, w.get(key));
        }
        e.addProperty("suffix", "");
        e.addProperty("headUrl", u.headUrl);
        e.addProperty("userName", u.name);
        e.addProperty("heart", (w.has("heart") ? w.get("heart").getAsInt() : 0) + likers(w).size());
        e.addProperty("isLike", likers(w).contains(viewer));
        return e;
    }

    private static Set<Integer> likers(JsonObject w) {
        return likes.computeIfAbsent(w.get("id"), k -> new HashSet<>());
    }
}
