/*
 * One order in the newer order list: its number, shop name, shipping note, numeric status, payment
 * way and charges, plus its goods as RespCusOrderItemGoods entries.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * 订单列表中的一个订单：status 1待付款 2待发货 3待收货 4已收货 5-7已关闭，payType 1支付宝 2微信
 */
public class RespCusOrderItemDetail {
    private String orderNo;
    private String companyName;
    private String expressMsg;
    private int status;
    private String payType;
    /**
     * The total is a double while transportfee is a string, so the two need converting to the same
     * type before they can be combined.
     */
    private double feeTotal;
    private String transportfee;
    private List<RespCusOrderItemGoods> goodinfo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getExpressMsg() {
        return expressMsg;
    }

    public int getStatus() {
        return status;
    }

    public String getPayType() {
        return payType;
    }

    public double getFeeTotal() {
        return feeTotal;
    }

    public String getTransportfee() {
        return transportfee;
    }

    public List<RespCusOrderItemGoods> getGoodinfo() {
        return goodinfo;
    }
}
