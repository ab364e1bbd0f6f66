/*
 * Renders a view into a new ARGB_8888 bitmap of its current size through View.draw; the singleton
 * holds no state.
 */
package com.taltarex.module.rex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把控件画成图片(可在后台线程调用)
 */
public class ScreenUtils {
    private static ScreenUtils instance;

    public static ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        return instance;
    }

    public Bitmap ScreenShotView(View view) {
        return ScreenShotView(view, null);
    }

    public Bitmap ScreenShotView(View view, Activity activity) {
        // At least 1x1, since createBitmap rejects zero sizes, so a view that has not been laid
        // out yields a blank 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
