/*
 * Address-list response. Its entries are Serializable, so they can be passed between screens, and
 * every field has a setter, so an entry can be edited in place before it is sent back as a
 * ReqAddress.
 */
package com.taltarex.entity.response;

import com.uq.utils.core.http.BaseResq;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表，默认地址在最前；没有地址时 data 为 null
 */
public class RespAddress extends BaseResq {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String mobile;
        private String province;
        private String area;
        /**
         * setmDefault changes only this object; nothing here clears the flag on the other entries
         * in the list.
         */
        private boolean mDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * 服务器给的地址id，还没有id(0)时为null
         */
        public String getmAddressId() {
            // Example: id 37 gives "37" and id 0 gives null; the string form matches
            // ReqAddress.addressId's type.
            return id == 0 ? null : "" + id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public boolean ismDefault() {
            return mDefault;
        }

        public void setmDefault(boolean mDefault) {
            this.mDefault = mDefault;
        }
    }
}
