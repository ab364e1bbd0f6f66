// A stand-in for the WeChat SDK's IWXAPI: WeChat counts as installed when its client app
// (com.tencent.mm) is; a pay request is handed to that app, which pays nothing here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    private static final String CLIENT = "com.tencent.mm";
    private final Context mContext;

    IWXAPI(Context context) {
        mContext = context;
    }

    public boolean isWXAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(CLIENT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(PayReq req) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW).setPackage(CLIENT).putExtra("prepayId", req.prepayId)
                .putExtra("extData", req.extData).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
