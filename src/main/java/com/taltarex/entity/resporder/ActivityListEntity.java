/*
 * Serializable description of one shop activity. The type field picks which numeric fields matter,
 * and setType is the only way to change a value after the object is filled.
 */
package com.taltarex.entity.resporder;

import java.io.Serializable;

/**
 * 店铺活动：type 1 满orgPrice减desPrice，2 第item件privilege折，4 item件maxCondition元，8 满item件privilege折，10 无活动
 */
public class ActivityListEntity implements Serializable {
    private int id;
    /**
     * Example for type 1: orgPrice 100 and desPrice 20 mean 20 off once the order reaches 100. For
     * type 8, item 3 means privilege applies once three items are bought.
     */
    private int type;
    private String about;
    private String satisfy;
    private int isCoupon;
    private int item;
    private double orgPrice;
    private double desPrice;
    private double privilege;
    private double maxCondition;
    private double original;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAbout() {
        return about;
    }

    public String getSatisfy() {
        return satisfy;
    }

    public int getIsCoupon() {
        return isCoupon;
    }

    public int getItem() {
        return item;
    }

    public double getOrgPrice() {
        return orgPrice;
    }

    public double getDesPrice() {
        return desPrice;
    }

    public double getPrivilege() {
        return privilege;
    }

    public double getMaxCondition() {
        return maxCondition;
    }

    public double getOriginal() {
        return original;
    }

    public void setType(int type) {
        this.type = type;
    }
}
