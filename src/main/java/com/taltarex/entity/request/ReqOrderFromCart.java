/*
 * Mutable request for placing one order from several cart entries, carrying the delivery address,
 * the payment way and a coupon.
 */
package com.taltarex.entity.request;

/**
 * 从购物车下单(旧接口)：shopNos 以逗号分隔，payId 1支付宝 2微信
 */
public class ReqOrderFromCart {
    private String addressId;
    /**
     * Cart entries joined by commas; e.g. entries 12, 15 and 20 become "12,15,20".
     */
    private String shopNos;
    private String payId;
    private String couponId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getShopNos() {
        return shopNos;
    }

    public void setShopNos(String shopNos) {
        this.shopNos = shopNos;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
