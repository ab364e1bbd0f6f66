/*
 * An ImageView that, once enabled, pans with one finger and pinch-zooms with two by editing its
 * own image matrix, while a tap still fires click listeners. Before enable() is called it behaves
 * as a plain ImageView.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * enable() 之后可以在框内单指移动、双指缩放图片；点击仍然有效
 */
public class ScaleImage extends ImageView {
    private boolean isEnable;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ScaleImage(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point; spreading them from 100 to 120 px apart
                // gives a factor of 1.2.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so it is negated:
                // moving right 10 px translates by +10.
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // super.onTouchEvent is bypassed once enabled, so the click is fired here.
                return performClick();
            }
        });
    }

    public void enable() {
        isEnable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        // 从当前的显示方式(如CENTER_CROP)开始移动缩放
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getScaleType() != ScaleType.MATRIX) {
            // Starts from the matrix the current scale type produced, so the image does not jump
            // when switching to MATRIX.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(mMatrix);
        }
        mScaleDetector.onTouchEvent(event);
        // Panning is skipped while a pinch is running, so two fingers do not also move the image.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }
}
