/*
 * Immutable pair of floats. StringUtils.parseZone builds one per consecutive number pair, so a
 * rect yields its position pair and then its size pair, both stored as width and height.
 */
package com.taltarex.module.rex.bean;

/**
 * 模板矩形"{{x, y}, {w, h}}"里的一对数：第一对是位置，第二对是大小
 */
public class Zone {
    private float width;
    private float height;

    public Zone(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
