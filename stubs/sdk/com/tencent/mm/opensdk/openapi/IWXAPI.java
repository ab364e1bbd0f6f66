// A stand-in for the WeChat SDK's IWXAPI: WeChat is not installed here, so nothing is paid; only
// test code may set installed, and then requests are only kept in sent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {
    public static volatile boolean installed;
    public static final List<PayReq> sent = new ArrayList<>();

    public boolean isWXAppInstalled() {
        return installed;
    }

    public boolean sendReq(PayReq req) {
        sent.add(req);
        return installed;
    }
}
