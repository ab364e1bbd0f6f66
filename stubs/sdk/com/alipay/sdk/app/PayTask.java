// A stand-in for the Alipay SDK's PayTask: there is no Alipay here, so a payment comes back unpaid
// (cancelled, 6001); only test code may set paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
