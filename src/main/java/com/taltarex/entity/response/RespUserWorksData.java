/*
 * Nests the works reply three levels deep: three lists of days, each day a date with its works,
 * and each work just an image url.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品：全部/普通/0元购三组，每组按日期分成若干天
 */
public class RespUserWorksData extends BaseResq {
    private WorksEntity data;

    public WorksEntity getData() {
        return data;
    }

    public static class WorksEntity {
        /**
         * All three lists share the WorkTypeData shape, so code that reads one can read the
         * others.
         */
        private ArrayList<WorkTypeData> allList;
        private ArrayList<WorkTypeData> normalList;
        private ArrayList<WorkTypeData> zeroList;

        public ArrayList<WorkTypeData> getAllList() {
            return allList;
        }

        public ArrayList<WorkTypeData> getNormalList() {
            return normalList;
        }

        public ArrayList<WorkTypeData> getZeroList() {
            return zeroList;
        }

        /**
         * 一天的作品
         */
        public static class WorkTypeData {
            /**
             * The date is kept as a string; no date type is parsed here.
             */
            private String date;
            private List<WorkBean> data;

            public String getDate() {
                return date;
            }

            public List<WorkBean> getData() {
                return data;
            }
        }

        public static class WorkBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
