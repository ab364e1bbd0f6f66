/*
 * Home-category response: data.topNav lists RespBaseData items, where imgUrl, not headUrl, is the
 * image field.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 首页分类
 */
public class RespHomeMenu extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RespBaseData> topNav;

        public List<RespBaseData> getTopNav() {
            return topNav;
        }
    }
}
