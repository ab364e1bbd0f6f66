/*
 * Does not extend BaseResq; it holds only the order list under data.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * 订单列表(新接口)，没有订单时 data 为 null
 */
public class RespCusOrderList {
    private List<RespCusOrderItemDetail> data;

    public List<RespCusOrderItemDetail> getData() {
        return data;
    }
}
