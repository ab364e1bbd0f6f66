// Part of the stand-in shop server (tests only): coupon routes (coupon lists, usable coupons, cut-price coupons).
package com.taltarex.stub;

final class CouponRoutes {
    private CouponRoutes() {
    }

    static void register(ShopServer s) {
    }

    static void reset() {
    }
}
