/*
 * My-coupons response: data splits coupons into two RespBaseCouponBean lists. Either list is null
 * when the reply lacks it, so check before iterating.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 我的优惠券：useList可用，validList已过期或已使用
 */
public class RespCouponBean extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RespBaseCouponBean> useList;
        private List<RespBaseCouponBean> validList;

        public List<RespBaseCouponBean> getUseList() {
            return useList;
        }

        public List<RespBaseCouponBean> getValidList() {
            return validList;
        }
    }
}
