/*
 * Read-only model of an engraving template: a template size string, image items and text boxes.
 * Each item and text box is placed by a rect string in the "{{x, y}, {w, h}}" form, which
 * StringUtils.parseZone turns into two Zones. After parsing, only a text box's string can be
 * changed, through setTextStr.
 */
package com.taltarex.module.rex.bean.kezi;

import java.util.List;

/**
 * 刻字模板：图片(image固定/editImage可换)、文字框和模板尺寸，矩形为"{{x, y}, {w, h}}"
 */
public class keziModelBean {
    private String templateSize;
    private List<ItemsBean> items;
    private List<TextsBean> texts;

    public String getTemplateSize() {
        return templateSize;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<TextsBean> getTexts() {
        return texts;
    }

    public static class ItemsBean {
        private String rect;
        private String type;
        private String imageName;

        public String getRect() {
            return rect;
        }

        public String getType() {
            return type;
        }

        public String getImageName() {
            return imageName;
        }
    }

    public static class TextsBean {
        private String rect;
        private String textColor;
        private String bgColor;
        private String fontName;
        private String textFont;
        private String textStr;
        /**
         * Character limit meant for textStr; nothing in this class enforces it.
         */
        private int maxTextLength;

        public String getRect() {
            return rect;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getFontName() {
            return fontName;
        }

        public String getTextFont() {
            return textFont;
        }

        public String getTextStr() {
            return textStr;
        }

        /**
         * The only setter in the model, so edited text can replace the template's default string.
         */
        public void setTextStr(String textStr) {
            this.textStr = textStr;
        }

        public int getMaxTextLength() {
            return maxTextLength;
        }
    }
}
