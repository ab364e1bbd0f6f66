// Part of the stand-in shop server (tests only): the {code, message, data} envelope every reply uses.
package com.taltarex.stub;

import com.google.gson.JsonObject;

public final class Resp {
    private Resp() {
    }

    /** {"code":200,"message":"成功","data":data}; a null data goes out as "data": null. */
    public static JsonObject ok(Object data) {
        JsonObject o = fail(200, "成功");
        o.add("data", ShopServer.GSON.toJsonTree(data));
        return o;
    }

    /** {"code":code,"message":message}. */
    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }
}
