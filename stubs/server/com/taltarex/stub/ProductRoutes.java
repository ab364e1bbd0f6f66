// Part of the stand-in shop server (tests only): product routes (detail, materials and textures, cart
// badge, add to cart, buy now, and the product, detail, comment, DIY and topic pages).
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class ProductRoutes {
    private static final String BASE_URL = "http://api.mall.example/diyMall/";
    /** Files uploaded with an item, served back under upload/{name} (an @style suffix, as the works wall adds, is ignored). */
    private static final Map<String, byte[]> uploads = new HashMap<>();

    private ProductRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GET", "commodity/chartParam/{id}.do", r -> {
            JsonObject p = product(r.param("id"));
            if (p == null) {
                return Resp.fail(300, "没有该商品");
            }
            JsonObject d = new JsonObject();
            d.addProperty("detailURLStr", "commodity/goodsDetail.do?type=" + p.get("type") + "&id=" + p.get("id"));
            d.addProperty("appraiseURLStr", "evaluation2/comment.do?id=" + p.get("id") + "&goodsType=0");
            d.add("shareTitle", p.get("shareTitle"));
            d.add("shareLogo", p.get("pre_url"));
            d.addProperty("shareUrl", BASE_URL + "commodity/goodsInfo.do?id=" + p.get("id"));
            return Resp.ok(d);
        });
        s.route("GET", "commodity/goodsProperty/{type}/{id}.do", r -> {
            JsonObject p = product(r.param("id"));
            return p == null ? Resp.fail(300, "没有该商品") : Resp.ok(property(p));
        });
        s.route("GET", "shops/getOrderShopNumForId.do", r -> {
            int n = 0;
            for (JsonObject item : Store.cart(toInt(r.param("userId")))) {
                n += item.get("num").getAsInt();
            }
            return Resp.ok(Map.of("shopNum", n));
        });
        s.route("POST", "shops/addShopForId.do", r -> {
            JsonObject item = item(r);
            if (item == null) {
                return Resp.fail(300, "参数错误");
            }
            Store.addToCart(toInt(r.param("userId")), item);
            return Resp.ok(null);
        });
        s.route("POST", "indent/createOrderForId.do", r -> {
            JsonObject item = item(r);
            if (item == null) {
                return Resp.fail(300, "参数错误");
            }
            JsonObject order = Store.company(item.get("companyId").getAsInt()).deepCopy();
            item.addProperty("orderNo", Store.newOrderNo());
            order.add("shopList", new JsonArray());
            order.getAsJsonArray("shopList").add(item);
            order.add("orderNo", item.get("orderNo"));
            order.addProperty("status", 0);
            order.addProperty("creat_time", System.currentTimeMillis());
            Store.orders(toInt(r.param("userId"))).add(order);
            return Resp.ok(order);
        });
        s.route("GET", "upload/{name}", r -> uploads.get(r.param("name").split("@")[0]));
        s.route("GET", "commodity/goodsInfo.do", r -> {
            JsonObject p = product(r.param("id"));
            return page(p.get("name").getAsString(), "<img width=\"100%\" src=\"" + p.get("pre_url").getAsString()
                    + "\"><p>￥" + p.get("now_price").getAsString()
                    + "</p><p id=\"paramList\" onclick=\"uqWyp.showView()\">选择参数</p>");
        });
        s.route("GET", "commodity/goodsDetail.do", r -> page(product(r.param("id")).get("name").getAsString() + " 详情", ""));
        s.route("GET", "evaluation2/comment.do", r -> page("评价", "<p>暂无评价</p>"));
        s.route("GET", "index/diyPage.do", r -> {
            StringBuilder links = new StringBuilder();
            for (JsonElement e : Store.catalog().getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                // A product with designer data is linked with its design type, with which the DIY product page
                // opens the designer; an engraving one (4), which its product page opens, and the others with
                // their product type. Product-page links (1, 4) go on the lettering page, the others on the photo page.
                JsonObject design = DesignRoutes.data.getAsJsonObject("products").getAsJsonObject(p.get("id").getAsString());
                String type = (design == null || design.get("type").getAsInt() == 4 ? p : design).get("type").getAsString();
                if (!type.matches("[14]") == "0".equals(r.param("type"))) {
                    links.append(link(type + "," + p.get("id"), p.get("name").getAsString()));
                }
            }
            return page("0".equals(r.param("type")) ? "照片定制" : "刻字定制", links + link("1," + BASE_URL + "topic/1.html", "专题"));
        });
        s.route("GET", "index/storeGoods.do", r -> {
            StringBuilder links = new StringBuilder();
            for (JsonElement e : Store.catalog().getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("companyId").getAsString().equals(r.param("id"))) {
                    links.append(link(p.get("type") + "," + p.get("id"), p.get("name").getAsString()));
                }
            }
            return page(Store.company(toInt(r.param("id"))).get("companyName").getAsString(), links.toString());
        });
        s.route("GET", "topic/{id}.html", r -> page("专题 " + r.param("id"), link("0,customLife", "去定制")));
    }

    static void reset() {
        uploads.clear();
    }

    static JsonObject product(String id) {
        for (JsonElement e : Store.catalog().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The product with each texture's preview, cover and the product's print sizes filled in. */
    private static JsonObject property(JsonObject p) {
        JsonObject d = p.deepCopy();
        for (JsonElement e : d.getAsJsonArray("texture")) {
            JsonObject t = e.getAsJsonObject();
            String key = p.get("id") + "_" + t.get("texture_ids").getAsString() + ".png";
            t.addProperty("pre_url", BASE_URL + "img/goods/" + key);
            t.addProperty("coverImg", BASE_URL + "img/cover/" + key);
            for (String size : new String[]{"origin", "wh_size", "cover_size"}) {
                t.add(size, p.get(size));
            }
        }
        return d;
    }

    /**
     * The cart item (ShopListEntity shape) for infoId, textureIds and num of a known user, or null. The
     * uploaded files are kept and listed in preImgNum, the first (the previewFile, when sent) becomes
     * its image; with isSave=1 the design is also kept as the user's work.
     */
    private static JsonObject item(Req r) {
        JsonObject p = product(r.param("infoId")), texture = null;
        int num = toInt(r.param("num")), userId = toInt(r.param("userId"));
        for (JsonElement e : p == null ? new JsonArray() : property(p).getAsJsonArray("texture")) {
            if (e.getAsJsonObject().get("texture_ids").getAsString().equals(r.param("textureIds"))) {
                texture = e.getAsJsonObject();
            }
        }
        if (texture == null || num < 1 || Store.user(userId) == null) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (String id : r.param("textureIds").split("_")) {
            for (JsonElement group : p.getAsJsonArray("list")) {
                for (JsonElement o : group.getAsJsonObject().getAsJsonArray("list")) {
                    if (o.getAsJsonObject().get("id").getAsString().equals(id)) {
                        names.append(names.length() > 0 ? " " : "").append(o.getAsJsonObject().get("gname").getAsString());
                    }
                }
            }
        }
        JsonObject item = new JsonObject();
        for (String key : new String[]{"name", "sortName", "companyId", "ispostage"}) {
            item.add(key, p.get(key));
        }
        item.add("goodsId", p.get("id"));
        item.add("type", p.get("activityType"));
        item.addProperty("num", num);
        item.addProperty("nowPrice", texture.get("now_price").getAsDouble());
        item.addProperty("textureName", names.toString());
        item.addProperty("texture_ids", r.param("textureIds"));
        item.add("imgUrl", texture.get("pre_url"));
        item.addProperty("fileType", "");
        item.addProperty("isselect", 0);
        item.addProperty("ischange_texture", 1);
        item.addProperty("isZero", false);
        item.add("preImgNum", new JsonArray());
        item.addProperty("free_count", 0);
        item.addProperty("creat_time", System.currentTimeMillis());
        item.addProperty("modId", r.param("modId"));
        item.addProperty("lettering", r.param("lettering"));
        for (byte[] file : r.files.values()) {
            String name = (uploads.size() + 1) + ".png";
            uploads.put(name, file);
            item.getAsJsonArray("preImgNum").add(BASE_URL + "upload/" + name);
        }
        if (!r.files.isEmpty()) {
            item.add("imgUrl", item.getAsJsonArray("preImgNum").get(0));
            item.addProperty("fileType", "png");
            if ("1".equals(r.param("isSave"))) {
                JsonObject work = new JsonObject();
                work.add("imgUrl", item.get("imgUrl"));
                work.add("goodsId", p.get("id"));
                work.add("name", p.get("name"));
                Store.addWork(userId, work);
            }
        }
        return item;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String link(String result, String text) {
        return "<p><a href=\"javascript:uqWyp.notifyInteraction('" + result + "')\">" + text + "</a></p>";
    }

    private static ShopServer.Html page(String title, String body) {
        return new ShopServer.Html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }
}
