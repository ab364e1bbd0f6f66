/*
 * Older coupon-list response that does not extend BaseResq. data holds Serializable entries with
 * an id and double amounts, e.g. orgPrice 100.0 and desPrice 15.0.
 */
package com.taltarex.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券(旧接口)，没有时 data 为 null
 */
public class RespMyCouponList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 满 orgPrice 减 desPrice
     */
    public static class DataBean implements Serializable {
        private int id;
        private double orgPrice;
        private double desPrice;

        public int getId() {
            return id;
        }

        public double getOrgPrice() {
            return orgPrice;
        }

        public double getDesPrice() {
            return desPrice;
        }
    }
}
