/*
 * A center-cropped image with a light grey 2px outline drawn over it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * 带一圈细边框的图片
 */
public class LineIamgeView extends ImageView {
    private final Paint mPaint = new Paint();

    public LineIamgeView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#dddddd"));
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the image so the border sits on top; inset by 1px, half the stroke width, so
        // the whole stroke stays inside the view.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mPaint);
    }
}
