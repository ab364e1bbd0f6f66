/*
 * One goods line inside RespCusOrderItemDetail; quantity and price arrive as strings, e.g. num "2"
 * and nowPrice "19.90", and must be parsed before computing totals.
 */
package com.taltarex.entity.response;

/**
 * 订单中的一件商品
 */
public class RespCusOrderItemGoods {
    private String name;
    private String imgUrl;
    private String textureName;
    private String num;
    private String nowPrice;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTextureName() {
        return textureName;
    }

    public String getNum() {
        return num;
    }

    public String getNowPrice() {
        return nowPrice;
    }
}
