/*
 * Cut-price voucher response: data holds two RespCutPriceBaseBean lists, either of which stays
 * null when the reply omits it.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 我的砍价券：useList可用，validList已失效
 */
public class RespCutPriceList extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RespCutPriceBaseBean> useList;
        private List<RespCutPriceBaseBean> validList;

        public List<RespCutPriceBaseBean> getUseList() {
            return useList;
        }

        public List<RespCutPriceBaseBean> getValidList() {
            return validList;
        }
    }
}
