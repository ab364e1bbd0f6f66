// A stand-in for the addbean autils library: logs through android.util.Log.
package com.addbean.autils.utils;

import android.util.Log;

public class ALog {
    public static void e(Object msg) {
        Log.e("ALog", String.valueOf(msg));
    }
}
