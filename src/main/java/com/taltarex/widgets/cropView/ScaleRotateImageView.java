/*
 * Image for cropping that the user moves, scales and rotates. setImageBitmap resets it to
 * FIT_CENTER. The first touch copies the fitted matrix and switches to MATRIX, so gestures start
 * from the centred image. onTouchEvent tracks the centroid of up to two pointers, their distance
 * and their angle. On each move with an unchanged pointer count it shifts the image by the
 * centroid's movement; with two fingers it also scales and rotates around the centroid.
 */
package com.taltarex.widgets.cropView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪用的图片：单指拖动，双指缩放和旋转；换图时回到居中显示
 */
public class ScaleRotateImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private int mCount;
    /**
     * Values from the previous event: pointer count, centroid, finger distance and angle in
     * degrees.
     */
    private float mX, mY, mDist, mAngle;

    public ScaleRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bm);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // A lifting finger reports count 0, so the next one-finger move does not match it and only
        // resets the reference point instead of making the image jump.
        int count = e.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : Math.min(e.getPointerCount(), 2);
        float x = e.getX(0), y = e.getY(0), dist = 0, angle = 0;
        if (count == 2) {
            x = (x + e.getX(1)) / 2;
            y = (y + e.getY(1)) / 2;
            dist = (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
            angle = (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
        }
        // Changes apply only to moves whose pointer count equals the last event's; any change in
        // count just re-bases the stored values.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && count == mCount) {
            mMatrix.postTranslate(x - mX, y - mY);
            if (count == 2 && mDist > 0) {
                // Fingers moving from 100 to 150 pixels apart scale the image by 1.5 around the
                // centroid; mDist > 0 prevents dividing by a zero distance.
                mMatrix.postScale(dist / mDist, dist / mDist, x, y);
                mMatrix.postRotate(angle - mAngle, x, y);
            }
            setImageMatrix(mMatrix);
        }
        mCount = count;
        mX = x;
        mY = y;
        mDist = dist;
        mAngle = angle;
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }
}
