// Part of the stand-in shop server (tests only): checkout routes (addresses, order creation and activation, pay confirmation).
package com.taltarex.stub;

final class CheckoutRoutes {
    private CheckoutRoutes() {
    }

    static void register(ShopServer s) {
    }

    static void reset() {
    }
}
