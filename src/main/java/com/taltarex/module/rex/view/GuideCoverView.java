/*
 * Draws a full-view dim layer with a white rounded frame around one view, an optional line from
 * the frame's center to a second view's center, and centered multi-line text. doubleViewContact
 * converts both views' screen positions into this view's coordinates, stores the frame and the
 * point, and invalidates. onDraw renders from that state, so both views must already be laid out
 * when doubleViewContact is called.
 */
package com.taltarex.module.rex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 新手引导的遮罩：框出一个控件，写上说明，可连线到另一个点
 */
public class GuideCoverView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mTarget;
    private float[] mPoint;
    private String mText = "点击继续";

    public GuideCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param target  要框出的控件
     * @param point   说明文字所在的点
     * @param padding 框比控件大出的像素
     * @param isLine  是否从框连线到点
     */
    public void doubleViewContact(View target, View point, int padding, String text, boolean isLine) {
        int[] self = new int[2], loc = new int[2];
        getLocationOnScreen(self);
        target.getLocationOnScreen(loc);
        // Screen positions minus this view's own screen position give local coordinates; e.g. self
        // at (0,50) and a target at (100,200) sized 80x40 with padding 10 give a frame from
        // (90,140) to (190,200).
        mTarget = new RectF(loc[0] - self[0] - padding, loc[1] - self[1] - padding,
                loc[0] - self[0] + target.getWidth() + padding, loc[1] - self[1] + target.getHeight() + padding);
        // loc is reused here, so the target frame must be built before this call overwrites it.
        point.getLocationOnScreen(loc);
        mPoint = isLine ? new float[]{loc[0] - self[0] + point.getWidth() / 2f, loc[1] - self[1] + point.getHeight() / 2f} : null;
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dim also covers the target; the frame only outlines it.
        canvas.drawColor(0xaa000000);
        mPaint.setColor(Color.WHITE);
        // Without a line the text starts at the vertical center; with one, it starts at the
        // point's center.
        float y = getHeight() / 2f;
        if (mTarget != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4);
            canvas.drawRoundRect(mTarget, 12, 12, mPaint);
            if (mPoint != null) {
                canvas.drawLine(mTarget.centerX(), mTarget.centerY(), mPoint[0], mPoint[1], mPaint);
                y = mPoint[1];
            }
        }
        // Switch back to FILL, otherwise the text would be drawn as stroked outlines.
        mPaint.setStyle(Paint.Style.FILL);
        for (String line : mText.split("\n")) {
            canvas.drawText(line, (getWidth() - mPaint.measureText(line)) / 2, y, mPaint);
            // Each following line sits 1.4 text sizes lower; a 16dp size at density 2 is 32 px,
            // giving 44.8 px steps.
            y += mPaint.getTextSize() * 1.4f;
        }
    }
}
