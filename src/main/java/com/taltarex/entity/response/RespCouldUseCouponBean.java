/*
 * Coupon entry inside CouldUseCouponBean. Amounts are floats here, unlike RespBaseCouponBean's
 * integers, so values such as 99.5 are representable; id identifies the coupon.
 */
package com.taltarex.entity.response;

/**
 * 一张优惠券：满 orgPrice 减 desPrice
 */
public class RespCouldUseCouponBean {
    private int id;
    private String companyName;
    private float orgPrice;
    private float desPrice;
    private String valid;

    public int getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public float getOrgPrice() {
        return orgPrice;
    }

    public float getDesPrice() {
        return desPrice;
    }

    public String getValid() {
        return valid;
    }
}
