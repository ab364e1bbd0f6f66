/*
 * Holds the OP_TYPE enum naming what follows a material choice.
 */
package com.taltarex.module.custom;

public class ActivityCustom {
    /**
     * 选好材质后的操作：NONE只确定，ADD_TO_ORDER加入购物车或下单
     */
    public enum OP_TYPE {
        NONE, ADD_TO_ORDER
    }
}
