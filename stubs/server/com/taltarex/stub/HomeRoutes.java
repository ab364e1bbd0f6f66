// Part of the stand-in shop server (tests only): home routes (launch ad, category menu and pages, About's pages).
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HomeRoutes {
    /** The home seed as served: "ads" [{imgUrl,url}] and "topNav" [{id,name,imgUrl}]; a test may change it after reset. */
    public static JsonObject data;

    private HomeRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "goods/adImgList.do", r -> {
            JsonArray ads = data.getAsJsonArray("ads");
            return Resp.ok(ads.isEmpty() ? null : ads);
        });
        s.route("GET", "ad/{id}.html", r -> ShopServer.Html.page("活动页 " + r.param("id")));
        s.route("GET", "index/sortHome.do", r -> {
            JsonObject menu = new JsonObject();
            menu.add("topNav", data.get("topNav"));
            return Resp.ok(menu);
        });
        s.route("GET", "index/sortPage.do", r -> {
            for (JsonElement e : data.getAsJsonArray("topNav")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                    return ShopServer.Html.page(e.getAsJsonObject().get("name").getAsString());
                }
            }
            return ShopServer.Html.page("没有这个分类");
        });
        for (String[] page : new String[][]{{"homeNav2/intro.do", "关于我们"}, {"homeNav2/copyRight.do", "版权声明"},
                {"commodity/businessCooperation.do", "商务合作"}}) {
            s.route("GET", page[0], r -> ShopServer.Html.page(page[1]));
        }
    }

    static void reset() {
        data = ShopServer.seed("home");
    }
}
