/*
 * Serializable cut-price voucher in which every field is a string, including the price, which
 * callers must parse before doing arithmetic.
 */
package com.taltarex.entity.response;

import java.io.Serializable;

/**
 * 一张砍价券：nowPrice券后价，info说明，ctime获得时间，valid有效期
 */
public class RespCutPriceBaseBean implements Serializable {
    private String nowPrice;
    private String info;
    private String ctime;
    private String valid;

    public String getNowPrice() {
        return nowPrice;
    }

    public String getInfo() {
        return info;
    }

    public String getCtime() {
        return ctime;
    }

    public String getValid() {
        return valid;
    }
}
