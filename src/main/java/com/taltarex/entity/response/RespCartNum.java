/*
 * Cart-count response: data.shopNum holds the count and is 0 if the reply omits it.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

/**
 * 购物车商品数量
 */
public class RespCartNum extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int shopNum;

        public int getShopNum() {
            return shopNum;
        }
    }
}
