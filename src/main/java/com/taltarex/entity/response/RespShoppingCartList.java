/*
 * Serializable wrapper for the old cart list; DataBean adds nothing to ShopListEntity, so each
 * item carries exactly ShopListEntity's data.
 */
package com.taltarex.entity.response;

import com.taltarex.entity.resporder.ShopListEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车列表(旧接口)，每项即购物车里的一件商品
 */
public class RespShoppingCartList implements Serializable {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ShopListEntity {
    }
}
