// Part of the stand-in shop server (tests only): the state several route classes share (users, devices, carts, orders).
package com.taltarex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    /** Serialised as the data of RespUserInfo. */
    public static final class User {
        public int id;
        public String name = "", headUrl = "", sex = "", mobile = "", openid = "", hxUserName = "", hxPassWord = "";
        public boolean isFirst, isNormalUser;
    }

    private static final List<User> users = new ArrayList<>();
    private static final Map<String, User> devices = new HashMap<>();
    private static final Map<Integer, List<JsonObject>> carts = new HashMap<>();
    private static final Map<Integer, List<JsonObject>> orders = new HashMap<>();
    private static final List<JsonObject> works = new ArrayList<>();
    private static final Map<Integer, java.util.Set<Integer>> friends = new HashMap<>();
    private static JsonObject guest, catalog;
    // Not reset with the rest, so a request of an earlier test that arrives late never names a new user.
    private static int nextUserId, nextShopNo = 1, nextOrderNo = 1;

    private Store() {
    }

    static void reset() {
        JsonObject seed = ShopServer.seed("user");
        users.clear();
        devices.clear();
        carts.clear();
        orders.clear();
        works.clear();
        friends.clear();
        catalog = ShopServer.seed("catalog");
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.add(ShopServer.GSON.fromJson(u, User.class));
        }
        guest = seed.getAsJsonObject("guest");
        nextUserId = Math.max(nextUserId, seed.get("nextUserId").getAsInt());
    }

    public static User user(int id) {
        return find(u -> u.id == id);
    }

    /** The first user that matches, or null. */
    public static User find(Predicate<User> match) {
        for (User u : users) {
            if (match.test(u)) {
                return u;
            }
        }
        return null;
    }

    /** A new user with the seed's guest profile and a name ending in its id. */
    public static User newUser(boolean normal) {
        User u = ShopServer.GSON.fromJson(guest, User.class);
        u.id = nextUserId++;
        u.name = u.name + u.id;
        u.isNormalUser = normal;
        users.add(u);
        return u;
    }

    public static void bindDevice(String deviceNo, User u) {
        devices.put(deviceNo, u);
    }

    /** The user that login.do last gave this device, or null. */
    public static User userByDevice(String deviceNo) {
        return devices.get(deviceNo);
    }

    /** The user's cart items (ShopListEntity shape), a live list. */
    public static List<JsonObject> cart(int userId) {
        return carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Gives the item a new shopNo and the user_id, and appends it to the cart. */
    public static JsonObject addToCart(int userId, JsonObject item) {
        item.addProperty("shopNo", String.valueOf(nextShopNo++));
        item.addProperty("user_id", userId);
        cart(userId).add(item);
        return item;
    }

    /** The user's orders, a live list. */
    public static List<JsonObject> orders(int userId) {
        return orders.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** The seeded catalog: {companies:[{companyId, companyName, transportfee, remotefee, enoughMoney, activityList, ...}], products:[...]}. */
    public static JsonObject catalog() {
        return catalog;
    }

    /** The company with this id from the catalog, or null. */
    public static JsonObject company(int companyId) {
        for (JsonElement c : catalog.getAsJsonArray("companies")) {
            if (c.getAsJsonObject().get("companyId").getAsInt() == companyId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Works saved by the designer (isSave=1), oldest first; each {id, userId, imgUrl, heart, isLike, time, ...}. */
    public static List<JsonObject> works() {
        return works;
    }

    /** Gives the work an id, its userId and the time, and appends it. */
    public static JsonObject addWork(int userId, JsonObject work) {
        work.addProperty("id", works.size() + 1);
        work.addProperty("userId", userId);
        work.addProperty("time", System.currentTimeMillis());
        works.add(work);
        return work;
    }

    /** The ids of the user's friends, a live set; friendship is kept on both sides by the caller. */
    public static java.util.Set<Integer> friends(int userId) {
        return friends.computeIfAbsent(userId, k -> new java.util.TreeSet<>());
    }

    public static String newOrderNo() {
        return String.format("2017%06d", nextOrderNo++);
    }
}
