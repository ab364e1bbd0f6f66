/*
 * A full-window transparent view for a one-shot burst. attach2Window adds it to the activity's
 * decor view; bang finds the target's center in this view's coordinates and runs a 500ms animator
 * that scales the target up and back and drives onDraw, which spreads twelve fading dots outward.
 * At the end the view removes itself and the listener is told.
 */
package com.taltarex.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 点亮效果：盖在窗口上的一层，目标view弹一下，四周散开一圈彩色圆点，结束后移除自己
 */
public class SmallBang extends View {
    private static final int[] COLORS = {0xffff7184, 0xffffc107, 0xff4fc3f7, 0xff81c784};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Burst center in this view's coordinates, maximum spread in px, and animation progress from 0
     * to 1.
     */
    private float mX, mY, mRadius, mProgress;

    public SmallBang(Context context) {
        super(context);
    }

    public static SmallBang attach2Window(Activity activity) {
        SmallBang bang = new SmallBang(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bang,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bang;
    }

    /**
     * @param radius 圆点散开的最大半径(dp)
     */
    public void bang(final View view, float radius, final SmallBangListener listener) {
        int[] target = new int[2];
        int[] self = new int[2];
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        // Window positions are subtracted so the center is local; e.g. a 100x40 target at (300,
        // 600) with this view at (0, 0) gives center (350, 620).
        mX = target[0] - self[0] + view.getWidth() / 2f;
        mY = target[1] - self[1] + view.getHeight() / 2f;
        // Radius arrives in dp and is kept in px.
        mRadius = radius * getResources().getDisplayMetrics().density;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            // Half a sine wave: scale 1 at start and end, peaking at 1.4 at progress 0.5, so the
            // target ends at its normal size.
            float scale = 1f + 0.4f * (float) Math.sin(Math.PI * mProgress);
            view.setScaleX(scale);
            view.setScaleY(scale);
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Called without a null check, so listener must not be null.
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) getParent()).removeView(SmallBang.this);
                listener.onAnimationEnd();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots move outward linearly with progress.
        float r = mRadius * mProgress;
        for (int i = 0; i < 12; i++) {
            mPaint.setColor(COLORS[i % COLORS.length]);
            // Set after setColor, which also sets alpha; fades from 255 to 0.
            mPaint.setAlpha((int) (255 * (1 - mProgress)));
            double angle = Math.PI * i / 6;
            // Dots sit i * 30 degrees apart; each shrinks from a twelfth of the max radius to 0,
            // e.g. max 60px at progress 0.5 puts dots 30px out with radius 2.5.
            canvas.drawCircle(mX + (float) Math.cos(angle) * r, mY + (float) Math.sin(angle) * r, mRadius / 12 * (1 - mProgress), mPaint);
        }
    }
}
