// A stand-in for the WeChat SDK's pay request.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId, prepayId, packageValue, nonceStr, timeStamp, extData;
}
