/*
 * Clips drawing to the largest circle centered in the view before ImageView draws, so the image
 * shows as a circle.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像)：把图片裁成控件内切圆
 */
public class CustomRoundImageView extends ImageView {
    private final Path mPath = new Path();

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // Rebuilt on each draw so size changes are picked up; radius is half the shorter side,
        // e.g. 100x80 gives a radius of 40 centered at (50, 40).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
