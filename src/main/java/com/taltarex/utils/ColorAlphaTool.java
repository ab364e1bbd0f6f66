/*
 * Blends two colors by interpolating each ARGB channel separately, for fading a color as a
 * fraction moves from 0 to 1.
 */
package com.taltarex.utils;

import android.graphics.Color;

public class ColorAlphaTool {

    /**
     * 按 fraction(0~1) 从 startColor 渐变到 endColor
     */
    public static int changeColor(int startColor, int endColor, float fraction) {
        // Each channel is start + (end - start) * fraction, truncated to int; e.g. alpha 0 to 255
        // at fraction 0.5 gives 127.
        return Color.argb(
                (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction),
                (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction),
                (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction),
                (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * fraction));
    }
}
