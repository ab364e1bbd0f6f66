/*
 * Static helpers for the status bar, dp and pixel conversion, network state, the app's version
 * name, and app-market links. queryInstalledMarketPkgs lists packages that can open market detail
 * links, filterInstalledPkgs drops names that are not installed, and launchAppDetail opens an
 * app's detail page, optionally in a chosen market.
 */
package com.taltarex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppTools {

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void initSystem(Activity activity) {
        // Only sets the flag; the layout must leave space itself, as immersiveActivity does.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 把占位view的高度设为状态栏高度
     */
    public static void immersiveActivity(View viewStatue, Activity activity) {
        initSystem(activity);
        ViewGroup.LayoutParams params = viewStatue.getLayoutParams();
        // The view must already have layout params, so it has to come from an inflated layout.
        params.height = getStatusBarHeight(activity);
        viewStatue.setLayoutParams(params);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name; returns 0 when it is not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Rounds to the nearest dp: 45 px at density 1.5 gives 30.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network at all.
        return info != null && info.isConnected();
    }

    public static String getPackageVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the package info could not be read.
            return "";
        }
    }

    /**
     * 手机上能打开应用详情页的应用市场
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        // An empty id is enough to match every activity that handles market detail links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            // There is one entry per matching activity, so a package with two such activities
            // appears twice.
            pkgs.add(info.activityInfo.packageName);
        }
        return pkgs;
    }

    /**
     * 去掉没有安装的包名
     */
    public static ArrayList<String> filterInstalledPkgs(Context context, ArrayList<String> pkgs) {
        // Changes the given list in place and returns the same list; removal goes through the
        // iterator, which avoids a concurrent modification error.
        Iterator<String> it = pkgs.iterator();
        while (it.hasNext()) {
            try {
                context.getPackageManager().getPackageInfo(it.next(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                it.remove();
            }
        }
        return pkgs;
    }

    /**
     * 跳转到应用市场的详情页，marketPkg 为空时由系统选择市场
     */
    public static void launchAppDetail(String appPkg, String marketPkg, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // With a market package set, only that app may handle the link.
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
