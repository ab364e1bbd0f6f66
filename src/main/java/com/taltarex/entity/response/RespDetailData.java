/*
 * Goods-detail response: data holds two page paths and three sharing values, all strings. data
 * itself is null when the reply omits it.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

/**
 * 商品详情：详情页、评价页的相对地址和分享信息
 */
public class RespDetailData extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String detailURLStr;
        private String appraiseURLStr;
        private String shareTitle;
        private String shareLogo;
        private String shareUrl;

        public String getDetailURLStr() {
            return detailURLStr;
        }

        public String getAppraiseURLStr() {
            return appraiseURLStr;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareLogo() {
            return shareLogo;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
