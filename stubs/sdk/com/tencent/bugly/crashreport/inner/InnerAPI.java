// A stand-in for the Bugly crash reporter: the application context it holds.
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerAPI {
    public static Context context;
}
