/*
 * Carries a user-info response: an int code, a message and one DataEntity with profile and account
 * fields. Both classes are plain Serializable holders with getters and setters and no validation;
 * their toString methods are the only logic, each building a one-line text dump of its fields.
 */
package com.taltarex.entity.response;

import java.io.Serializable;

public class RespUserInfo implements Serializable{


    private DataEntity data;
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Requires data to be set: it calls data.toString() directly, so a null data throws
        // NullPointerException, whereas a null message is simply printed as null by the
        // concatenation.
        return "RespUserInfo{" +
                "code=" + code +
                ", data=" + data.toString() +
                ", message='" + message + '\'' +
                '}';
    }

    public static class DataEntity implements Serializable{
        /**
         * The two booleans default to false and id to 0 when never set, so a missing value and
         * false or 0 look the same.
         */
        private boolean isFirst;
        private boolean isNormalUser;
        private String hxPassWord;
        private String openid;
        private String sex;
        private String mobile;
        private String name;
        private String headUrl;
        private String hxUserName;
        private int id;

        /**
         * The accessors use the boolean is/set pattern, isFirst() paired with setFirst(), so the
         * property name drops the is prefix the field carries.
         */
        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public boolean isNormalUser() {
            return isNormalUser;
        }

        public void setNormalUser(boolean normalUser) {
            isNormalUser = normalUser;
        }

        public void setHxPassWord(String hxPassWord) {
            this.hxPassWord = hxPassWord;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setHxUserName(String hxUserName) {
            this.hxUserName = hxUserName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHxPassWord() {
            return hxPassWord;
        }

        public String getOpenid() {
            return openid;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            // Lists every field except isFirst, so two entities differing only in isFirst print
            // the same text; a null String field prints as null rather than throwing.
            return "DataEntity{" +
                    "hxPassWord='" + hxPassWord + '\'' +
                    ", openid='" + openid + '\'' +
                    ", sex='" + sex + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", name='" + name + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", hxUserName='" + hxUserName + '\'' +
                    ", id=" + id +
                    ", isNormalUser=" + isNormalUser +
                    '}';
        }
    }
}
