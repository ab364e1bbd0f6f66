/*
 * Response type that adds one order-detail data entity to the base response; getData returns that
 * entity as stored, or null if it was never set.
 */
package com.taltarex.entity.response;

import com.taltarex.entity.resporder.RespOrderListDetailBean;
import com.uq.utils.core.http.BaseResq;

/**
 * 立即购买生成的临时订单：一个商家的购物车结构，shopList[0] 带 orderNo
 */
public class RespOrderInfo extends BaseResq {
    private RespOrderListDetailBean.DataEntity data;

    public RespOrderListDetailBean.DataEntity getData() {
        return data;
    }
}
