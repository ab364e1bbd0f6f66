/*
 * Turns a 0 to 1 dimness into a black color with alpha.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.graphics.Color;

/**
 * 面板弹出时背景变暗，value 0~1 为变暗程度
 */
public class DimEffect {
    private final float mValue;

    public DimEffect(float value) {
        mValue = value;
    }

    int color() {
        // Alpha is 0x99 times the value: 0.5 gives 76.
        return Color.argb((int) (0x99 * mValue), 0, 0, 0);
    }
}
