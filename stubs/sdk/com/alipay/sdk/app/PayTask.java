// A stand-in for the Alipay SDK's PayTask: there is no Alipay here, so every payment comes back
// unpaid (cancelled, 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String sResult = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return sResult;
    }
}
