/*
 * Response model listing selectable fonts. Each DataBean pairs a display name with the fontName
 * file under assets/fonts.
 */
package com.taltarex.module.rex.bean;

import com.uq.utils.core.http.BaseResq;

import java.util.List;

/**
 * 可选字体：显示名和assets/fonts下的文件名
 */
public class MoreFontBean extends BaseResq {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String fontName;

        public String getName() {
            return name;
        }

        public String getFontName() {
            return fontName;
        }
    }
}
