/*
 * Holds a response made of an int code, a message and one MaterialEntity payload, reached only
 * through plain getters and setters with no checks. MaterialEntity keeps ids, prices and sizes as
 * scalar fields next to two lists: texture, of TypeListBean, and list, of ListDataEntity groups
 * that each pair a title with their own TypeListBean list. Nothing here fills, validates or copies
 * these values, and every class is Serializable so the whole tree can be written as one object
 * graph.
 */
package com.taltarex.entity.material;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized copies fail to read back.
 */
public class MaterialData implements Serializable {

    /**
     * Stays null until setData is called, so getData callers must handle a response with no
     * payload.
     */
    private MaterialEntity data;
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(MaterialEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public MaterialEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class MaterialEntity implements Serializable {

        private List<ListDataEntity> list;
        /**
         * Both ints default to 0 when never set, so a 0 here can't be told apart from a missing
         * value.
         */
        private int id;
        private int type;
        private String storeId;
        private String goodsType;
        /**
         * Prices are kept as text and never parsed here; any arithmetic must first parse them and
         * cope with null or non-numeric strings.
         */
        private String org_price;
        private String now_price;
        private List<TypeListBean> texture;
        private String activity;
        private String activityId;
        private String dfTexture;
        private String pre_url;
        private String cover_size;
        private String wh_size;
        private String origin;

        public void setWh_size(String wh_size) {
            this.wh_size = wh_size;
        }

        public void setCover_size(String cover_size) {
            this.cover_size = cover_size;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show
         * through getTexture; setList behaves the same way.
         */
        public void setTexture(List<TypeListBean> texture) {
            this.texture = texture;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setList(List<ListDataEntity> list) {
            this.list = list;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPre_url(String pre_url) {
            this.pre_url = pre_url;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setDfTexture(String dfTexture) {
            this.dfTexture = dfTexture;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrg_price(String org_price) {
            this.org_price = org_price;
        }

        public String getWh_size() {
            return wh_size;
        }

        public String getCover_size() {
            return cover_size;
        }

        public String getActivity() {
            return activity;
        }

        public List<TypeListBean> getTexture() {
            return texture;
        }

        public String getOrigin() {
            return origin;
        }

        public String getNow_price() {
            return now_price;
        }

        public List<ListDataEntity> getList() {
            return list;
        }

        public String getStoreId() {
            return storeId;
        }

        public int getType() {
            return type;
        }

        public String getPre_url() {
            return pre_url;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getDfTexture() {
            return dfTexture;
        }

        public String getActivityId() {
            return activityId;
        }

        public int getId() {
            return id;
        }

        public String getOrg_price() {
            return org_price;
        }

        /**
         * Referred to from outside as MaterialData.MaterialEntity.ListDataEntity; Java
         * serialization of it needs every list element to be Serializable too, or writing throws
         * NotSerializableException.
         */
        public static class ListDataEntity implements Serializable {

            private String title;
            private List<TypeListBean> list;

            public List<TypeListBean> getList() {
                return list;
            }

            public void setList(List<TypeListBean> list) {
                this.list = list;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

    }
}
