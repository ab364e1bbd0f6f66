/*
 * Parsed from a web page's JSON; both integer fields default to 0 when absent.
 */
package com.taltarex.entity.response;

/**
 * 网页传回的 {type, id}：打开对应的定制商品
 */
public class RespDesignResultBean {
    private int type;
    private int id;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
