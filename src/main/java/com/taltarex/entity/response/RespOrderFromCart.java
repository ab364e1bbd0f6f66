/*
 * Older result of ordering from the cart, without BaseResq; data gives the new order number and
 * the total as a string.
 */
package com.taltarex.entity.response;

/**
 * 从购物车下单的结果(旧接口)
 */
public class RespOrderFromCart {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private String totalFee;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTotalFee() {
            return totalFee;
        }
    }
}
