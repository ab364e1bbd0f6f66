// Part of the stand-in shop server (tests only): product routes (detail, materials and textures, detail and comment pages).
package com.taltarex.stub;

final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(ShopServer s) {
    }

    static void reset() {
    }
}
