/*
 * Response whose data lists one group per company: companyId identifies the company and couponList
 * holds its coupons. Either list is null when the reply omits it.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 用户可以使用的优惠券，按店铺分组
 */
public class CouldUseCouponBean extends BaseResq {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int companyId;
        private List<RespCouldUseCouponBean> couponList;

        public int getCompanyId() {
            return companyId;
        }

        public List<RespCouldUseCouponBean> getCouponList() {
            return couponList;
        }
    }
}
