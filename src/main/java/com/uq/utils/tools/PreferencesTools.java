/*
 * Static helpers over one private SharedPreferences file named "uq_preferences". Objects are
 * stored as Gson json strings under a key and read back by class; booleans are stored directly.
 * Writes use commit, so each write finishes before the call returns.
 */
package com.uq.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 读写，对象以 json 保存
 */
public class PreferencesTools {
    private static final String NAME = "uq_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param isDefault 调用方都传 false
     */
    public static <T> T getObj(Context context, String key, Class<T> clazz, boolean isDefault) {
        // A missing key gives null, so callers have to check the result before using it.
        String json = sp(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    public static void saveObj(Context context, String key, Object obj, boolean isDefault) {
        // commit writes on the calling thread and blocks until the write is done.
        sp(context).edit().putString(key, new Gson().toJson(obj)).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }
}
