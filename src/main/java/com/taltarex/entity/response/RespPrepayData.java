/*
 * Wraps the reply to placing an order or requesting a WeChat prepay, with all three values kept as
 * strings.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

/**
 * 下单或微信预支付的结果：订单号、总金额(元，字符串)、微信预支付id
 */
public class RespPrepayData extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        /**
         * A string, like AliPayHelper.PayModel's totalFee, so it can be passed there without
         * conversion.
         */
        private String totalFee;
        private String prepayId;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getPrepayId() {
            return prepayId;
        }
    }
}
