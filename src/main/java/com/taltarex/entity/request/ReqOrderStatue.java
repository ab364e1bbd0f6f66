/*
 * Order action request. The three-argument constructor leaves state null, which fits the payment
 * case where type holds the payment way. The four-argument constructor chains to it and adds an
 * action.
 */
package com.taltarex.entity.request;

/**
 * 修改订单状态(type 为 flag)或支付订单(type 为支付方式 "1"支付宝 "2"微信)
 */
public class ReqOrderStatue {
    /**
     * Same constant names as ReqUpdateOrder.EType.
     */
    public enum StatueType {addShop, confirm, delete, cancel}

    private String userId;
    private String orderNo;
    private String type;
    private StatueType state;

    public ReqOrderStatue(String userId, String orderNo, String type) {
        this.userId = userId;
        this.orderNo = orderNo;
        this.type = type;
    }

    public ReqOrderStatue(String userId, String orderNo, String type, StatueType state) {
        this(userId, orderNo, type);
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getType() {
        return type;
    }

    public StatueType getState() {
        return state;
    }
}
