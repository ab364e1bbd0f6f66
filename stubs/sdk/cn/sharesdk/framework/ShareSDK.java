// A stand-in for the ShareSDK entry point: gives each platform with the package of its client app.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        String client = name.startsWith("Wechat") ? "com.tencent.mm" : name.equals("SinaWeibo") ? "com.sina.weibo" : "com.tencent.mobileqq";
        return new Platform(sContext, name, client);
    }
}
