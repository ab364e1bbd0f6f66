/*
 * Older order-detail response that holds the list of ordered goods. Each GoodinfosBean combines
 * server fields with two review fields, comment and mImages, which the app fills in locally. Both
 * review fields start out as an empty string and an empty list. Setters on the server fields let
 * an entry be adjusted after parsing.
 */
package com.taltarex.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情(旧接口)
 */
public class RespOrderDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodinfosBean> goodinfos;

        public List<GoodinfosBean> getGoodinfos() {
            return goodinfos;
        }

        /**
         * 订单中的一件商品；comment 和 mImages 是评价页填写的内容
         */
        public static class GoodinfosBean {
            private String goodsId;
            private String name;
            private String imgUrl;
            private String fileType;
            private String num;
            private String nowPrice;
            private String textureName;
            /**
             * The empty-string and empty-list initialisers run when the object is built through
             * its no-argument constructor. Callers can therefore append without null checks,
             * unless the reply explicitly sets these keys to null.
             */
            private String comment = "";
            /**
             * There is no setter: getmImages returns this same list, so callers add or remove
             * images on it directly, and every holder of the reference sees the change.
             */
            private List<String> mImages = new ArrayList<>();

            public String getGoodsId() {
                return goodsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(String nowPrice) {
                this.nowPrice = nowPrice;
            }

            public String getTextureName() {
                return textureName;
            }

            public void setTextureName(String textureName) {
                this.textureName = textureName;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public List<String> getmImages() {
                return mImages;
            }
        }
    }
}
