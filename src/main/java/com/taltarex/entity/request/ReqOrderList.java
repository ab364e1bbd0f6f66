/*
 * Order-list query: the state filter is fixed at construction, and page starts at 0, the first
 * page, until setPage changes it.
 */
package com.taltarex.entity.request;

/**
 * 订单列表请求：state 0全部 1待付款 2待发货 3待收货 4已收货，page 从0开始
 */
public class ReqOrderList {
    private int state;
    private int page;

    public ReqOrderList(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
