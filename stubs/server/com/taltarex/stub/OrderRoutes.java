// Part of the stand-in shop server (tests only): order routes (list, detail, cancel, confirm, delete, buy again, comments).
package com.taltarex.stub;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(ShopServer s) {
    }

    static void reset() {
    }
}
