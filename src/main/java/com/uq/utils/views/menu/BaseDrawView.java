/*
 * A frame that slides up from below to open and slides down, then hides itself, to close; mState
 * holds the target state. Each open or close sets the state before its animation starts, so
 * getState reports the destination while a slide is still running. The end callback hides the view
 * only if the state is still DOWN when the slide finishes, and then notifies the caller.
 */
package com.uq.utils.views.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 从底部滑出的抽屉：UP显示，DOWN收起(隐藏)
 */
public class BaseDrawView extends FrameLayout {
    public enum STATE {
        UP, DOWN
    }

    private STATE mState = STATE.DOWN;

    public BaseDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden, matching the initial DOWN state.
        setVisibility(GONE);
    }

    public STATE getState() {
        return mState;
    }

    /**
     * 不带动画直接切换
     */
    public void setStateInstant(STATE state) {
        mState = state;
        animate().cancel();
        setTranslationY(0);
        setVisibility(state == STATE.UP ? VISIBLE : GONE);
    }

    public void drawMenuUp(final AnimListener listener) {
        mState = STATE.UP;
        setVisibility(VISIBLE);
        // Starts one view height below its resting place; before the first layout the height is 0,
        // so the screen height is used instead.
        setTranslationY(getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
        slide(0, listener);
    }

    public void drawMenuDown(final AnimListener listener) {
        mState = STATE.DOWN;
        slide(getHeight(), listener);
    }

    private void slide(float y, final AnimListener listener) {
        animate().translationY(y).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the listener so that a later animate() call on this view does not run
                // this end callback again.
                animate().setListener(null);
                if (mState == STATE.DOWN) {
                    setVisibility(GONE);
                }
                if (listener != null) {
                    listener.onOver(BaseDrawView.this);
                }
            }
        }).start();
    }
}
