/*
 * Pairs an order number with one action; both are fixed at construction.
 */
package com.taltarex.entity.request;

/**
 * 修改订单(旧接口)：加入购物车、确认收货、取消、删除
 */
public class ReqUpdateOrder {
    private EType mType;
    private String mOrderNo;

    public enum EType {
        addShop, confirm, cancel, delete;

        /**
         * The flag is the constant's own name, e.g. confirm gives "confirm", so renaming a
         * constant changes the value returned.
         */
        public String getFlag() {
            return name();
        }
    }

    public ReqUpdateOrder(EType type, String orderNo) {
        this.mType = type;
        this.mOrderNo = orderNo;
    }

    public EType getmType() {
        return mType;
    }

    public String getmOrderNo() {
        return mOrderNo;
    }
}
