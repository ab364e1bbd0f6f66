/*
 * Splits the raw string on semicolons and keeps the text between "={" and the last "}" of the
 * resultStatus part. For example, resultStatus={9000};memo={} gives 9000; if no such part exists,
 * the status stays null.
 */
package com.taltarex.market.pay.alipay;

/**
 * 支付宝返回的结果：resultStatus={9000};memo={...};result={...}，9000 为支付成功
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String raw) {
        for (String part : raw.split(";")) {
            String value = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
            if (part.startsWith("resultStatus=")) {
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
