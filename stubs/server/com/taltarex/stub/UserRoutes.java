// Part of the stand-in shop server (tests only): user routes (login, profile).
package com.taltarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.UTF_8;

final class UserRoutes {
    /** Uploaded head images by file name. */
    private static final Map<String, byte[]> heads = new HashMap<>();

    private UserRoutes() {
    }

    static void register(ShopServer s) {
        s.route("POST", "user/login.do", UserRoutes::login);
        s.route("POST", "user/editUser.do", UserRoutes::editUser);
        s.route("GET", "user/head/{file}", r -> heads.get(r.vars.get("file")));
        s.route("GET", "index/boundMobile.do", UserRoutes::boundMobile);
        s.route("GET", "zero/friends.do", r -> Resp.ok(Store.friends(user(r).id).stream().map(id -> card(Store.user(id))).toList()));
        s.route("GET", "zero/doFriend.do", UserRoutes::doFriend);
        s.route("GET", "zero/friendCard.do", UserRoutes::friendCard);
        s.route("GET", "zero/myWorkList.do", UserRoutes::myWorkList);
    }

    static void reset() {
        heads.clear();
    }

    private static Store.User user(Req r) {
        return Store.user(Integer.parseInt(r.param("userId")));
    }

    private static JsonObject card(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("headUrl", u.headUrl);
        return o;
    }

    /** Sets the name and sex sent non-empty; an imgurl file part becomes the user's head image. */
    private static Object editUser(Req r) {
        Store.User u = user(r);
        u.name = r.param("name").isEmpty() ? u.name : r.param("name");
        u.sex = r.param("sex").isEmpty() ? u.sex : r.param("sex");
        if (r.files.containsKey("imgurl")) {
            String file = u.id + "_" + (heads.size() + 1) + ".png";
            heads.put(file, r.files.get("imgurl"));
            u.headUrl = "http://api.mall.example/diyMall/user/head/" + file;
        }
        return Resp.ok(u);
    }

    /** 300 when another user holds the mobile. */
    private static Object boundMobile(Req r) {
        Store.User u = user(r);
        String mobile = r.param("mobile");
        if (Store.find(x -> x != u && mobile.equals(x.mobile)) != null) {
            return Resp.fail(300, "手机号已绑定其他账号");
        }
        u.mobile = mobile;
        return Resp.ok(null);
    }

    /** type add or delete, on both sides of the friendship. */
    private static Object doFriend(Req r) {
        int me = user(r).id;
        Store.User friend = Store.user(Integer.parseInt(r.param("friendId")));
        if (friend == null || friend.id == me) {
            return Resp.fail(300, "好友不存在");
        } else if ("add".equals(r.param("type"))) {
            Store.friends(me).add(friend.id);
            Store.friends(friend.id).add(me);
        } else if ("delete".equals(r.param("type"))) {
            Store.friends(me).remove(friend.id);
            Store.friends(friend.id).remove(me);
        } else {
            return Resp.fail(300, "type");
        }
        return Resp.ok(null);
    }

    /** The page a user's QR code names: the user's card, whose link the app takes to add the friend. */
    private static Object friendCard(Req r) {
        Store.User u = user(r);
        String link = "friend://?id=" + u.id + "&name=" + URLEncoder.encode(u.name, UTF_8) + "&headUrl=" + u.headUrl + "&islogin=true";
        return new ShopServer.Html("<html><head><meta charset=\"utf-8\"><title>" + u.name + "</title></head><body><a href=\""
                + link + "\">加为好友</a></body></html>");
    }

    /** The user's works by day, newest first: all of them, the normal ones, and the zero-price (isZeroGood) ones. */
    private static Object myWorkList(Req r) {
        int id = user(r).id;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, JsonArray>> lists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            lists.add(new TreeMap<>(Collections.reverseOrder()));
        }
        for (JsonObject w : Store.works()) {
            if (w.get("userId").getAsInt() == id) {
                String date = day.format(new Date(w.get("time").getAsLong()));
                boolean zero = w.has("isZeroGood") && w.get("isZeroGood").getAsBoolean();
                for (Map<String, JsonArray> list : List.of(lists.get(0), lists.get(zero ? 2 : 1))) {
                    list.computeIfAbsent(date, k -> new JsonArray()).add(w);
                }
            }
        }
        JsonObject data = new JsonObject();
        String[] names = {"allList", "normalList", "zeroList"};
        for (int i = 0; i < 3; i++) {
            JsonArray days = new JsonArray();
            lists.get(i).forEach((date, works) -> {
                JsonObject d = new JsonObject();
                d.addProperty("date", date);
                d.add("data", works);
                days.add(d);
            });
            data.add(names[i], days);
        }
        return Resp.ok(data);
    }

    /**
     * With a qqid (or else a phone) finds or creates that platform user; with neither, as on
     * logout, always makes a fresh guest. Either way the device now maps to the user, and the cart of the
     * guest it mapped to before moves to that user.
     */
    private static Object login(Req r) {
        String qqid = r.param("qqid"), phone = r.param("phone");
        boolean normal = !qqid.isEmpty() || !phone.isEmpty();
        Store.User u = normal ? Store.find(x -> qqid.isEmpty() ? phone.equals(x.mobile) : qqid.equals(x.openid)) : null;
        if (u == null) {
            u = Store.newUser(normal);
            u.openid = qqid;
            u.mobile = phone;
            u.name = r.param("name").isEmpty() ? u.name : r.param("name");
            u.headUrl = r.param("imgurl").isEmpty() ? u.headUrl : r.param("imgurl");
            u.sex = r.param("sex").isEmpty() ? u.sex : r.param("sex");
            u.isFirst = true;
        } else {
            u.isFirst = false;
        }
        Store.User before = Store.userByDevice(r.param("deviceNo"));
        if (before != null && before != u && !before.isNormalUser) {
            for (JsonObject item : Store.cart(before.id)) {
                Store.addToCart(u.id, item);
            }
            Store.cart(before.id).clear();
        }
        Store.bindDevice(r.param("deviceNo"), u);
        return Resp.ok(u);
    }
}
