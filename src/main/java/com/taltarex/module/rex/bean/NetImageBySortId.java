/*
 * Response model for images grouped by category. data holds the typeList categories and the mList
 * images, and each MList carries a typeId, img and url. MBInfo reuses TypeList for its own
 * categories.
 */
package com.taltarex.module.rex.bean;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 按分类取的图片/贴纸：分类(typeList)和各分类的图(mList)
 */
public class NetImageBySortId extends BaseResq {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TypeList> typeList;
        private List<MList> mList;

        public List<TypeList> getTypeList() {
            return typeList;
        }

        public List<MList> getMList() {
            return mList;
        }
    }

    /**
     * The only class in this file with setters, so category entries can also be built or changed
     * in code.
     */
    public static class TypeList {
        private int typeId;
        private String title;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class MList {
        private int typeId;
        private String img;
        private String url;

        public int getTypeId() {
            return typeId;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
