/*
 * One page of the works wall, as a list of DataEntity. Most fields are read-only. Only heart and
 * isLike have setters, so a like can change those two values in place on an item already loaded.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.io.Serializable;
import java.util.List;

/**
 * 作品墙的一页作品
 */
public class WorksWallData extends BaseResq {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 一个作品：imgUrl+suffix为作品图，heart点亮数，isZeroGood是0元购作品(endtime毫秒前可砍价，hadCut已帮砍)
     */
    public static class DataEntity implements Serializable {
        private int id;
        private String imgUrl;
        private String suffix;
        private String headUrl;
        private String userName;
        /**
         * Like count; change it together with isLike so the count and the liked state stay
         * consistent.
         */
        private int heart;
        private boolean isLike;
        private boolean isZeroGood;
        /**
         * Held as a long in milliseconds; an int would overflow past about 24.8 days.
         */
        private long endtime;
        private boolean hadCut;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserName() {
            return userName;
        }

        public int getHeart() {
            return heart;
        }

        public void setHeart(int heart) {
            this.heart = heart;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public boolean isIsZeroGood() {
            return isZeroGood;
        }

        public long getEndtime() {
            return endtime;
        }

        public boolean isHadCut() {
            return hadCut;
        }
    }
}
