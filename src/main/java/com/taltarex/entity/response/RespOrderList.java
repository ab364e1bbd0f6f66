/*
 * Holds the old order-list reply as nested beans: a list of orders, each carrying its goods lines.
 * Unlike most responses here, it does not extend BaseResq, and every class exposes getters only.
 */
package com.taltarex.entity.response;

import java.util.List;

/**
 * 订单列表(旧接口)，没有订单时 data 为 null
 */
public class RespOrderList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private int status;
        /**
         * The total is a double, while each goods line keeps its price and count as strings.
         */
        private double feeTotal;
        private List<GoodinfoBean> goodinfo;

        public String getOrderNo() {
            return orderNo;
        }

        public int getStatus() {
            return status;
        }

        public double getFeeTotal() {
            return feeTotal;
        }

        public List<GoodinfoBean> getGoodinfo() {
            return goodinfo;
        }

        /**
         * One goods line of an order, with its display text and image data.
         */
        public static class GoodinfoBean {
            private String name;
            private String imgUrl;
            private String fileType;
            /**
             * Count and price are strings, so callers must parse them before doing any arithmetic.
             */
            private String num;
            private String nowPrice;
            private String textureName;

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getFileType() {
                return fileType;
            }

            public String getNum() {
                return num;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public String getTextureName() {
                return textureName;
            }
        }
    }
}
