/*
 * Mutable pair of a color int and a font string, the style WZFragment keeps for newly added text.
 */
package com.taltarex.module.rex.bean;

/**
 * 新加文字的颜色和字体(assets里的"fonts/..."或文件路径)
 */
public class TextViewBean {
    private int color;
    /**
     * Null until a font is picked in WZFragment, which then stores "fonts/" plus the font name.
     */
    private String fonts;

    public TextViewBean(int color, String fonts) {
        this.color = color;
        this.fonts = fonts;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFonts() {
        return fonts;
    }

    public void setFonts(String fonts) {
        this.fonts = fonts;
    }
}
