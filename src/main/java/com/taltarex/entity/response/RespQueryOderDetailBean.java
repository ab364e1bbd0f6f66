/*
 * Holds the new order-detail reply as one DataBean. It carries the order number, consignee and
 * address, payment and delivery text, status, amounts and the goods list. It does not extend
 * BaseResq and offers getters only, so every value is read-only to callers.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * 订单详情(新接口)
 */
public class RespQueryOderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private String consignee;
        /**
         * Province and area are separate strings; the address list screen joins the same two
         * fields with a space for display.
         */
        private String province;
        private String area;
        private String mobile;
        private String payType;
        private String expressMsg;
        private String remain;
        private int status;
        /**
         * The total is a double, while transportfee and desPrivilege are strings and need parsing
         * before any arithmetic.
         */
        private double feeTotal;
        private String transportfee;
        private String desPrivilege;
        private List<RespCusOrderItemGoods> goodinfos;

        public String getOrderNo() {
            return orderNo;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getProvince() {
            return province;
        }

        public String getArea() {
            return area;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPayType() {
            return payType;
        }

        public String getExpressMsg() {
            return expressMsg;
        }

        public String getRemain() {
            return remain;
        }

        public int getStatus() {
            return status;
        }

        public double getFeeTotal() {
            return feeTotal;
        }

        public String getTransportfee() {
            return transportfee;
        }

        public String getDesPrivilege() {
            return desPrivilege;
        }

        public List<RespCusOrderItemGoods> getGoodinfos() {
            return goodinfos;
        }
    }
}
