/*
 * Layout that draws a centred square crop frame over its children and dims everything outside it.
 * onSizeChanged sizes the square to four fifths of the shorter side. dispatchDraw paints the mask
 * and the white frame after the children. getCropView redraws the whole view into a bitmap with
 * the mask switched off and returns only the square.
 */
package com.taltarex.widgets.cropView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 裁剪面板：中间一个正方形框，框外变暗；getCropView() 取框内看到的图像
 */
public class RelativeCropView extends RelativeLayout {
    private final Paint mMask = new Paint();
    private final Paint mFrame = new Paint();
    private final Rect mCrop = new Rect();
    /**
     * True only while getCropView draws, so the captured bitmap holds the children without mask or
     * frame.
     */
    private boolean mCropping;

    public RelativeCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask.setColor(0x99000000);
        mFrame.setColor(Color.WHITE);
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setStrokeWidth(3);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1000x1500 view gives side 800 and a crop rect of (100,350)-(900,1150).
        int side = Math.min(w, h) * 4 / 5;
        mCrop.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mCropping) {
            // Four rectangles cover the top band, the bottom band and the strips left and right of
            // the frame, so the square itself stays undimmed.
            canvas.drawRect(0, 0, getWidth(), mCrop.top, mMask);
            canvas.drawRect(0, mCrop.bottom, getWidth(), getHeight(), mMask);
            canvas.drawRect(0, mCrop.top, mCrop.left, mCrop.bottom, mMask);
            canvas.drawRect(mCrop.right, mCrop.top, getWidth(), mCrop.bottom, mMask);
            canvas.drawRect(mCrop, mFrame);
        }
    }

    public Bitmap getCropView() {
        Bitmap all = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mCropping = true;
        draw(new Canvas(all));
        mCropping = false;
        // The cut uses the rect from the last onSizeChanged, so its size follows the view size.
        return Bitmap.createBitmap(all, mCrop.left, mCrop.top, mCrop.width(), mCrop.height());
    }
}
