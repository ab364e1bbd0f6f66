/*
 * Parameters for activating an order: order number, pay method, address, coupon and quantity, all
 * as strings. There are no setters or constructor, so the fields can only be set reflectively.
 */
package com.taltarex.entity.request;

public class ReqActiveOrder {
    private String orderNo;
    private String payId;
    private String addressId;
    private String couponId;
    private String num;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayId() {
        return payId;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getNum() {
        return num;
    }
}
