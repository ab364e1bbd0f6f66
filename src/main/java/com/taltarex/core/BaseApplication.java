/*
 * Sets the crash-report library's InnerAPI context when the process starts, and keeps two static
 * values that any screen can read or change.
 */
package com.taltarex.core;

import android.app.Application;

import com.tencent.bugly.crashreport.inner.InnerAPI;

public class BaseApplication extends Application {
    /**
     * TabActivity 是否在运行，详情页返回时据此决定是否先打开 TabActivity
     */
    public static boolean isTabActivity;
    /**
     * 正在支付的订单金额(分)
     */
    public static int ORDER_PRICE;

    @Override
    public void onCreate() {
        super.onCreate();
        InnerAPI.context = this;
    }
}
