/*
 * Response model for a customizable product. DataBean carries the name, type, sortId, an int isCup
 * flag, saveSize, effect and arr, the list of faces. Each ArrBean gives base, before and show
 * image URLs plus origin, edit area origin and size strings.
 */
package com.taltarex.module.rex.bean;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 定制页的商品数据：名称、类型、素材分类和各个面(arr)
 */
public class ItemCustomBean extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int type;
        private int sortId;
        /**
         * Kept as an int rather than a boolean, so callers compare it with a number.
         */
        private int isCup;
        private String saveSize;
        private int effect;
        private List<ArrBean> arr;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getSortId() {
            return sortId;
        }

        public int getIsCup() {
            return isCup;
        }

        public String getSaveSize() {
            return saveSize;
        }

        public int getEffect() {
            return effect;
        }

        public List<ArrBean> getArr() {
            return arr;
        }

        /**
         * 一个面(或刻字部位)：底图、效果图、编辑区位置大小(原图像素，"x,y")
         */
        public static class ArrBean {
            private String baseURL;
            private String beforeURL;
            private String showURL;
            private String origin;
            /**
             * editOrigin and editWHLength are "x,y" strings in original-image pixels, such as
             * "120,80". Callers must split them on the comma and parse each half.
             */
            private String editOrigin;
            private String editWHLength;
            /**
             * Each face has its own saveSize alongside the product-level one in DataBean.
             */
            private String saveSize;

            public String getBaseURL() {
                return baseURL;
            }

            public String getBeforeURL() {
                return beforeURL;
            }

            public String getShowURL() {
                return showURL;
            }

            public String getOrigin() {
                return origin;
            }

            public String getEditOrigin() {
                return editOrigin;
            }

            public String getEditWHLength() {
                return editWHLength;
            }

            public String getSaveSize() {
                return saveSize;
            }
        }
    }
}
