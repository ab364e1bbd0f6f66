/*
 * Mutable holder passed to a cart row view; it bundles the display text, price, count, flags and
 * image loader for one item. Every field starts at its Java default (0, false or null) until a
 * setter runs. A view must therefore tolerate unset text and a zero count.
 */
package com.taltarex.entity.resporder;

import com.uq.utils.views.image_selector.UILLoader;

/**
 * 购物车一行商品的显示数据（ItemOederDetailView.setData）
 */
public class ItemOrderStatueBean {
    private int activityType;
    /**
     * check is a plain flag; toggling it does not change prices or num.
     */
    private boolean check;
    /**
     * The image loader travels with the data, so the row can load url without owning a loader
     * itself.
     */
    private UILLoader loader;
    private boolean zero;
    private String url;
    private String satisfyName;
    private String activityName;
    /**
     * A double, so format it for display; a value such as 0.1 + 0.2 prints as 0.30000000000000004.
     */
    private double prices;
    private String material;
    /**
     * edit and changeMaterial are independent flags; setting one does not clear the other.
     */
    private boolean edit;
    private boolean changeMaterial;
    private String commondName;
    /**
     * Item count as an int, unlike the string counts in the order-list beans.
     */
    private int num;
    private boolean addCoupon;
    private boolean headShow;

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public UILLoader getLoader() {
        return loader;
    }

    public void setLoader(UILLoader loader) {
        this.loader = loader;
    }

    public boolean isZero() {
        return zero;
    }

    public void setZero(boolean zero) {
        this.zero = zero;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSatisfyName(String satisfyName) {
        this.satisfyName = satisfyName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public double getPrices() {
        return prices;
    }

    public void setPrices(double prices) {
        this.prices = prices;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChangeMaterial() {
        return changeMaterial;
    }

    public void setChangeMaterial(boolean changeMaterial) {
        this.changeMaterial = changeMaterial;
    }

    public String getCommondName() {
        return commondName;
    }

    public void setCommondName(String commondName) {
        this.commondName = commondName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setAddCoupon(boolean addCoupon) {
        this.addCoupon = addCoupon;
    }

    public boolean isHeadShow() {
        return headShow;
    }

    public void setHeadShow(boolean headShow) {
        this.headShow = headShow;
    }
}
