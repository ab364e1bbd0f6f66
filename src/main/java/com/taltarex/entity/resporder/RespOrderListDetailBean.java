/*
 * Holds an order-list response: code, message, a long timestamp and a list of DataEntity groups.
 * Each DataEntity carries a company id and name, fee and threshold amounts, and lists of
 * ShopListEntity, activity and coupon entries. Beside these sit flags, an integer map and a float
 * total that nothing here computes, so callers both set and read them. All state is plain fields,
 * and the list and map setters keep the caller's reference rather than a copy.
 */
package com.taltarex.entity.resporder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RespOrderListDetailBean implements Serializable {

    private int code;
    private String message;
    private long timestamp;

    /**
     * Null until setData runs; callers iterating the groups must check for that as well as for an
     * empty list.
     */
    private List<DataEntity> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class DataEntity implements Serializable {
        private int companyId;
        /**
         * Fees and enoughMoney are doubles with no rounding here, so sums of them carry binary
         * fraction error (0.1 + 0.2 gives 0.30000000000000004) until they are formatted.
         */
        private double remotefee;
        private double transportfee;
        private String companyName;
        private double enoughMoney;

        private List<ShopListEntity> shopList;

        private List<ActivityListEntity> activityList;
        private List<CouponListEntity> couponList;
        /**
         * All flags start false; nothing in this class derives them from the lists, so they change
         * only through their setters.
         */
        private boolean isBaoyou;
        private boolean isEdit;
        private boolean isSelect;
        /**
         * Only setMap and getMap touch this map; it starts null and is shared with whoever passed
         * it in, so changes made on either side are seen by both.
         */
        private Map<Integer, List<Integer>> mMap;
        private boolean isExistCommond;
        /**
         * A float, unlike the double fees, so assigning a double total needs a cast and keeps
         * about seven significant digits: 1234567.89 becomes 1234567.9.
         */
        private float currentAllPrices;

        public float getCurrentAllPrices() {
            return currentAllPrices;
        }

        public void setCurrentAllPrices(float currentAllPrices) {
            this.currentAllPrices = currentAllPrices;
        }

        public boolean isExistCommond() {
            return isExistCommond;
        }

        public void setExistCommond(boolean existCommond) {
            isExistCommond = existCommond;
        }

        public boolean isBaoyou() {
            return isBaoyou;
        }

        public void setBaoyou(boolean baoyou) {
            isBaoyou = baoyou;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;

        }

        public Map<Integer, List<Integer>> getMap() {
            return mMap;
        }

        public void setMap(Map<Integer, List<Integer>> map) {
            mMap = map;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setRemotefee(double remotefee) {
            this.remotefee = remotefee;
        }

        public void setShopList(List<ShopListEntity> shopList) {
            this.shopList = shopList;
        }

        public void setTransportfee(double transportfee) {
            this.transportfee = transportfee;
        }

        public void setCouponList(List<CouponListEntity> couponList) {
            this.couponList = couponList;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setEnoughMoney(double enoughMoney) {
            this.enoughMoney = enoughMoney;
        }

        public void setActivityList(List<ActivityListEntity> activityList) {
            this.activityList = activityList;
        }

        public int getCompanyId() {
            return companyId;
        }

        public double getRemotefee() {
            return remotefee;
        }

        public List<ShopListEntity> getShopList() {
            return shopList;
        }

        public double getTransportfee() {
            return transportfee;
        }

        public List<CouponListEntity> getCouponList() {
            return couponList;
        }

        public String getCompanyName() {
            return companyName;
        }

        public double getEnoughMoney() {
            return enoughMoney;
        }

        public List<ActivityListEntity> getActivityList() {
            return activityList;
        }

    }
}
