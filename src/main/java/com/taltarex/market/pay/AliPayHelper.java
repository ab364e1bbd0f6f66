/*
 * Builds an order string from a PayModel and runs the blocking PayTask call on a new thread. It
 * then posts the parsed PayResult to a handler on the main thread.
 */
package com.taltarex.market.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.taltarex.market.pay.alipay.PayResult;

/**
 * 支付宝支付：在子线程调起支付宝，结果回到主线程
 */
public class AliPayHelper {
    public interface OnPayResultListener {
        void OnPayResult(PayResult payResult);
    }

    public static class PayModel {
        private String outTradeNo, subject, totalFee, body;

        public PayModel(String outTradeNo, String subject, String totalFee, String body) {
            this.outTradeNo = outTradeNo;
            this.subject = subject;
            this.totalFee = totalFee;
            this.body = body;
        }

        /**
         * Example: outTradeNo A1, subject Tee, body Cotton and totalFee 9.90 give
         * out_trade_no="A1"&subject="Tee"&body="Cotton"&total_fee="9.90".
         */
        String getOrderInfo() {
            return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                    + "\"&total_fee=\"" + totalFee + "\"";
        }
    }

    public static void aliPay(final PayModel model, final Activity activity, final OnPayResultListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread.
        new Thread(() -> {
            final String result = new PayTask(activity).pay(model.getOrderInfo(), true);
            // Posting through a main-looper handler lets the listener touch views directly.
            handler.post(() -> listener.OnPayResult(new PayResult(result)));
        }).start();
    }
}
