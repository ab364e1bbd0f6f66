/*
 * Supplies device-level values: an identifier taken from ANDROID_ID, or else from a random id
 * saved in the private "device" preferences, and the memory the system currently reports as
 * available.
 */
package com.taltarex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class CommonUtils {

    /**
     * 设备号：ANDROID_ID，取不到时用保存的随机id
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only an empty or null ANDROID_ID reaches the fallback, and a saved uuid is reused on
        // later calls and across restarts.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", null);
            if (id == null) {
                // 32 hex characters, the UUID string with its hyphens removed; commit writes
                // synchronously so the id is stored before it is returned.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("uuid", id).commit();
            }
        }
        return id;
    }

    /**
     * 旧接口用的用户标识(deviceNo)，即设备号
     */
    public static String getUid(Context context) {
        // Same value as getDeviceId, including the saved fallback.
        return getDeviceId(context);
    }

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes.
        return info.availMem;
    }
}
