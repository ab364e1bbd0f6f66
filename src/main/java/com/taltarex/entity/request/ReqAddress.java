/*
 * Mutable address form used to add or edit a shipping address. Every field is a string, isDefault
 * included, and the setters let a screen fill it in one field at a time.
 */
package com.taltarex.entity.request;

/**
 * 添加或修改收货地址，addressId 为空时添加
 */
public class ReqAddress {
    /**
     * RespAddress.DataBean.getmAddressId returns null for an entry whose id is 0. Copying that
     * value here therefore gives an add for unsaved entries and an edit for saved ones.
     */
    private String addressId;
    private String name;
    private String mobile;
    private String province;
    private String area;
    private String isDefault;
    private String userId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
