// Part of the stand-in shop server (tests only): design routes (DIY templates, photo lists, tags, fonts, cup previews, update check).
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class DesignRoutes {
    /** The design seed as served (products, materials, photos and tags by sortId, fonts, cupBgs by product, versions); a test may change it after reset. */
    public static JsonObject data;

    private DesignRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "commodity/customize.do", r -> {
            JsonElement p = data.getAsJsonObject("products").get(r.param("id"));
            return p == null ? Resp.fail(200, "没有数据") : Resp.ok(p);
        });
        s.route("GET", "commodity/material/{part}/{sortId}.do", r -> {
            JsonObject all = data.getAsJsonObject("materials").getAsJsonObject(r.param("sortId"));
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            out.add("typeList", all == null ? new JsonArray() : all.get("typeList"));
            for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray("mList")) {
                JsonElement part = e.getAsJsonObject().get("part");
                if ((part == null ? 0 : part.getAsInt()) == Integer.parseInt(r.param("part"))) {
                    list.add(e);
                }
            }
            out.add("mList", list);
            return Resp.ok(out);
        });
        s.route("GET", "commodity/photoList/{sortId}.do", r -> Resp.ok(ofSort("photos", r.param("sortId"))));
        s.route("GET", "commodity/tags/{sortId}.do", r -> Resp.ok(ofSort("tags", r.param("sortId"))));
        s.route("GET", "commodity/getFontList.do", r -> Resp.ok(data.get("fonts")));
        s.route("POST", "goods/cfImgList2.do", r -> {
            JsonElement bgs = data.getAsJsonObject("cupBgs").get(r.param("param"));
            return Resp.ok(bgs == null ? new JsonArray() : bgs);
        });
        s.route("GET", "index/updateVersion.do", r -> Resp.ok(data.get("versions")));
        s.route("GET", "down/{name}.apk", r -> ("APK " + r.param("name")).getBytes(UTF_8));
    }

    /** The seed's images of that kind ("photos" or "tags") for the sortId; none for a sort it has none of. */
    private static JsonObject ofSort(String kind, String sortId) {
        JsonObject images = data.getAsJsonObject(kind).getAsJsonObject(sortId);
        if (images == null) {
            images = new JsonObject();
            images.add("typeList", new JsonArray());
            images.add("mList", new JsonArray());
        }
        return images;
    }

    static void reset() {
        data = ShopServer.seed("design");
    }
}
