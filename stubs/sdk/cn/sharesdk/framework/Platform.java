// A stand-in for a ShareSDK platform: hands the share to the platform's client app (ACTION_SEND to its
// package) and reports what the client answers when it returns (onClientResult).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;
    private static Platform sPending;
    private final Context mContext;
    private final String mName;
    private final String mClient;
    private PlatformActionListener mListener;

    Platform(Context context, String name, String client) {
        mContext = context;
        mName = name;
        mClient = client;
    }

    public boolean isClientValid() {
        try {
            mContext.getPackageManager().getPackageInfo(mClient, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            mListener.onError(this, ACTION_SHARE, new IllegalStateException(mName + " client not installed"));
            return;
        }
        // This stub hands every share to the client app as a plain-text ACTION_SEND, with text and
        // url joined by a space and each param copied in as a string extra; the real ShareSDK
        // shares through each platform's own SDK or web API, not through this intent.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(mClient).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, params.values.get("text") + " " + params.values.get("url"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, Object> e : params.values.entrySet()) {
            intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
        }
        mContext.startActivity(intent);
        sPending = this;
    }

    /** The client's answer on return, as WeChat's errCode: 0 shared, -2 cancelled, else failed. */
    public static void onClientResult(int errCode) {
        Platform p = sPending;
        sPending = null;
        if (errCode == 0) {
            p.mListener.onComplete(p, ACTION_SHARE, new HashMap<>());
        } else if (errCode == -2) {
            p.mListener.onCancel(p, ACTION_SHARE);
        } else {
            p.mListener.onError(p, ACTION_SHARE, new Exception(p.mName + " errCode " + errCode));
        }
    }

    public static class ShareParams {
        final Map<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
