/*
 * Unlike most responses here, this does not extend BaseResq, so it has no code; data holds the
 * prepay id and the order number.
 */
package com.taltarex.entity.response;

/**
 * 微信支付的预支付信息(旧接口)
 */
public class RespConfirmOrder {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String prepayId;
        private String orderNo;

        public String getPrepayId() {
            return prepayId;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
