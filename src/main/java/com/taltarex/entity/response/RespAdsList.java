/*
 * Launch-ad response: a list of entries, each holding only the address of the page to open.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 启动广告，url 为广告页地址
 */
public class RespAdsList extends BaseResq {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
