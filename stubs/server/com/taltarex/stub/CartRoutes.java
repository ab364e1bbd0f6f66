// Part of the stand-in shop server (tests only): cart routes (add, list, count, quantity, texture, selection, delete).
package com.taltarex.stub;

final class CartRoutes {
    private CartRoutes() {
    }

    static void register(ShopServer s) {
    }

    static void reset() {
    }
}
