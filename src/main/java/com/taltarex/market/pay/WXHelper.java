/*
 * Builds the request on every call, with a fresh nonce and timestamp, and reports failure through
 * the listener without throwing.
 */
package com.taltarex.market.pay;

import android.content.Context;

import com.taltarex.market.WechatListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器给的预支付id调起微信，微信不能支付时回调 onFaile
 */
public class WXHelper {
    private static final String APP_ID = "wx0taltarexmarket";

    public static void wechatPay(Context context, String prepayId, String orderNo, WechatListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = Long.toHexString(System.nanoTime());
        req.timeStamp = "" + System.currentTimeMillis() / 1000;
        // Carried in extData so the reply can name the order.
        req.extData = orderNo;
        // The check short-circuits: sendReq runs only when the app is installed, and a false from
        // either check leads to onFaile.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            listener.onFaile();
        }
    }
}
