/*
 * Code and message common to responses; the coupon view treats code 200 as success.
 */
package com.uq.utils.core.http;

import java.io.Serializable;

/**
 * 所有接口返回的公共部分
 */
public class BaseResq implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
