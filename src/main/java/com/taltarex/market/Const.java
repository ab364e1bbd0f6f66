/*
 * EFragmentType's ordinals double as TabActivity's tab button indices.
 */
package com.taltarex.market;

public class Const {
    /**
     * TabActivity 底部的tab，顺序即底部按钮的位置
     */
    public enum EFragmentType {
        Maker, Home, Cart, Order, User
    }
}
