/*
 * Integer data defaults to 0 whenever the reply carries no value for it.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

/**
 * 提交(添加、修改、删除)收货地址的结果；添加、修改时 data 为地址id
 */
public class RespCommt extends BaseResq {
    private int data;

    public int getData() {
        return data;
    }
}
