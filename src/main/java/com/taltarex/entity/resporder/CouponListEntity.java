/*
 * Serializable coupon offer: a spend threshold, a discount, a validity text and a claim flag.
 */
package com.taltarex.entity.resporder;

import java.io.Serializable;

/**
 * 店铺可领的优惠券：满orgPrice减desPrice，isGet 为 true 时还可以领取
 */
public class CouponListEntity implements Serializable {
    private int id;
    private double orgPrice;
    private double desPrice;
    private String valid;
    private boolean isGet;

    public int getId() {
        return id;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public double getDesPrice() {
        return desPrice;
    }

    public String getValid() {
        return valid;
    }

    public boolean isGet() {
        return isGet;
    }

    /**
     * The only setter, so the claim state can change in place while the amounts stay fixed.
     */
    public void setIsGet(boolean isGet) {
        this.isGet = isGet;
    }
}
