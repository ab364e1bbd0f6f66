package com.taltarex.entity.request;

/**
 * 临时订单的参数与加入购物车相同
 */
public class ReqTempOrder extends ReqAddShoppingCart {
}
