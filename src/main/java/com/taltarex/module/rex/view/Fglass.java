/*
 * Draws a view into a bitmap reduced by scale, blurs it with a horizontal then a vertical
 * box-average pass, and sets the result as another view's background.
 */
package com.taltarex.module.rex.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 毛玻璃：把from缩小scale倍画下来，模糊radius后作为to的背景
 */
public class Fglass {

    public static void blur(View from, View to, int radius, int scale) {
        // scale must be positive: a 1080x1920 view with scale 8 gives 135x240, and the size never
        // drops below 1x1.
        int w = Math.max(1, from.getWidth() / scale), h = Math.max(1, from.getHeight() / scale);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        from.draw(canvas);
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        boxBlur(pix, w, h, radius, 1, w);
        // The same routine run down the columns: len is the height and a step of w moves down one
        // row.
        boxBlur(pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        to.setBackground(new BitmapDrawable(to.getResources(), bitmap));
    }

    /**
     * 沿一个方向取平均：每条线len个点，点间隔step，线间隔lineStep
     */
    private static void boxBlur(int[] pix, int len, int lines, int r, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                // The line is copied first so each average reads original values, not ones already
                // blurred in this pass.
                line[i] = pix[l * lineStep + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line ends: with r 2, point 0 averages points 0 to
                // 2, so n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    // >>> keeps alpha unsigned, and integer division truncates each channel mean.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                pix[l * lineStep + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
