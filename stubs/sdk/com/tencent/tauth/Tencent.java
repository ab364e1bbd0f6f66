// A stand-in for the QQ sign-in SDK: there is no QQ here, so login hands back the stand-in's own
// platform user at once, as a JSONObject {openid, nickname, figureurl}.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject user = new JSONObject();
        try {
            user.put("openid", mAppId + "-standin-user");
            user.put("nickname", "QQ用户");
            user.put("figureurl", "http://qzapp.qlogo.example/qzapp/" + mAppId + "/standin/100");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(user);
    }
}
