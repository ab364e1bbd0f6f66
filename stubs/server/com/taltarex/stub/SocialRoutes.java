// Part of the stand-in shop server (tests only): social routes (friends, works, works wall).
package com.taltarex.stub;

final class SocialRoutes {
    private SocialRoutes() {
    }

    static void register(ShopServer s) {
    }

    static void reset() {
    }
}
