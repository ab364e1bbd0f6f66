// Part of the stand-in shop server (tests only): user routes (login, profile).
package com.taltarex.stub;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(ShopServer s) {
        s.route("POST", "user/login.do", UserRoutes::login);
    }

    static void reset() {
        // users live in Store
    }

    /**
     * With a qqid (or else a phone) finds or creates that platform user; with neither, as on
     * logout, always makes a fresh guest. Either way the device now maps to the user.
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
        Store.bindDevice(r.param("deviceNo"), u);
        return Resp.ok(u);
    }
}
