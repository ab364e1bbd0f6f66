/*
 * Response holding a list of per-app update records. Each record gives an app id, an integer code,
 * a version string, content text and a url. None of the fields have setters, so only whatever
 * deserializes the response fills them.
 */
package com.taltarex.module.rex.bean;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 各个应用(boundId)的最新版本
 */
public class UpdateBean extends BaseResq {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String boundId;
        private int code;
        private String version;
        private String content;
        private String url;

        public String getBoundId() {
            return boundId;
        }

        public int getCode() {
            return code;
        }

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
