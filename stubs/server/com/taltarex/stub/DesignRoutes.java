// Part of the stand-in shop server (tests only): design routes (DIY templates, photo lists, tags, fonts, cup previews).
package com.taltarex.stub;

final class DesignRoutes {
    private DesignRoutes() {
    }

    static void register(ShopServer s) {
    }

    static void reset() {
    }
}
