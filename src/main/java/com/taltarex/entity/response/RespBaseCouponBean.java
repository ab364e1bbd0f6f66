/*
 * Serializable coupon record with integer amounts; e.g. orgPrice 100 and desPrice 20 means an
 * order reaching 100 gets 20 off. The company id and name tell which shop issued it.
 */
package com.taltarex.entity.response;

import java.io.Serializable;

/**
 * 一张优惠券：满orgPrice减desPrice，creatime领取时间，valid有效期
 */
public class RespBaseCouponBean implements Serializable {
    private int companyId;
    private String companyName;
    private int orgPrice;
    private int desPrice;
    private String creatime;
    private String valid;

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getOrgPrice() {
        return orgPrice;
    }

    public int getDesPrice() {
        return desPrice;
    }

    public String getCreatime() {
        return creatime;
    }

    public String getValid() {
        return valid;
    }
}
