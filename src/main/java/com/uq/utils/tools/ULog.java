/*
 * Writes messages to the Android log under one fixed tag, as error or info.
 */
package com.uq.utils.tools;

import android.util.Log;

public class ULog {
    private static final String TAG = "ULog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
