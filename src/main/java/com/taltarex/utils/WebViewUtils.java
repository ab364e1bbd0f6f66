/*
 * Helpers for web content. parseString turns a result string into a screen launch or a broadcast,
 * and initWebViewParams prepares a WebView's settings. parseString accepts two formats, a JSON
 * object or a "type,id" pair, and ignores anything else.
 */
package com.taltarex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taltarex.entity.response.RespDesignResultBean;
import com.taltarex.module.custom.ActivityCustomDetail;
import com.taltarex.module.custom.ActivityDiyCustomDetail;
import com.taltarex.module.custom.ActivityTopic;
import com.taltarex.module.custom.ActivityTopicOtherType;
import com.taltarex.module.freeBuy.ActivityFreeBuy;
import com.taltarex.module.freeBuy.ActivityWorksWall;

public class WebViewUtils {

	/**
	 * Time of the last accepted parseString call; it is shared across all callers, so any second
	 * call within 1000 ms is dropped.
	 */
	public static long lastClickTime = 0;

	public static void parseString(Activity activity, String result) {
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			return;
		}
		// The timestamp is set before the empty check, so an empty result still starts the 1 s
		// window.
		lastClickTime = System.currentTimeMillis();

		if (TextUtils.isEmpty(result)) {
			return;
		}
		Log.d("Mozator", "result  " + result);
		if (result.startsWith("{") && result.endsWith("}")) {
			RespDesignResultBean bean = null;
			try {
				Gson gson = new Gson();
				// The JSON's type and id are passed as strings to ActivityDiyCustomDetail; for
				// malformed JSON the stack trace is printed and nothing opens.
				bean = gson.fromJson(result, RespDesignResultBean.class);
				Intent intent = new Intent(activity, ActivityDiyCustomDetail.class);
				intent.putExtra("customtype", "" + bean.getType());
				intent.putExtra("custonmId", "" + bean.getId());
				activity.startActivity(intent);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		} else if (result.contains(",")) {
			// 格式为 "type,id"
			String type = result.substring(0, result.indexOf(","));
			// Splits at the first comma only, so "1,a,b" gives type "1" and id "a,b".
			String id = result.substring(result.indexOf(",") + 1, result.length());

			Intent intent = new Intent();
			// Keyword ids are checked before URLs; "customLife" only sends the com.taltarex.todiy
			// broadcast and opens nothing.
			if ("freeBuy".equals(id)) {
				intent.setClass(activity, ActivityFreeBuy.class);
			} else if ("productCollection".equals(id)) {
				intent.setClass(activity, ActivityWorksWall.class);
			} else if ("customLife".equals(id)) {
				Intent broad = new Intent();
				broad.setAction("com.taltarex.todiy");
				activity.sendBroadcast(broad);
				return;

			} else if (Patterns.WEB_URL.matcher(id).matches() || id.contains("http")) {
				if ("1".equals(type)) {
					intent.setClass(activity, ActivityTopic.class);
				} else {
					intent.setClass(activity, ActivityTopicOtherType.class);
				}
			} else {
				// Example: "4,123" is neither a keyword nor a URL, so type 4 opens
				// ActivityCustomDetail, while "2,123" opens ActivityDiyCustomDetail.
				if ("1".equals(type) || "4".equals(type)) {
					intent.setClass(activity, ActivityCustomDetail.class);
				} else {
					intent.setClass(activity, ActivityDiyCustomDetail.class);
				}
			}

			intent.putExtra("customtype", type);
			intent.putExtra("custonmId", id);
			activity.startActivity(intent);
		}
	}

	@SuppressLint("JavascriptInterface")
	public static void initWebViewParams(WebView mWebView) {
		mWebView.requestFocusFromTouch();
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setBuiltInZoomControls(false);

		// JavaScript is on and may open windows without a user gesture. The wide viewport with
		// overview mode fits pages to the screen width, zoom stays off and the cache is bypassed.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportZoom(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

}
