// A stand-in for the JumpingBeans library: the whole TextView bounces until stopJumping.
package net.frakbot.jumpingbeans;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * The whole view rises by a third of its text size and falls back once per loop, without end,
 * until stopJumping; the library moves single characters instead.
 */
public class JumpingBeans {
    private final ObjectAnimator mAnimator;

    private JumpingBeans(ObjectAnimator animator) {
        mAnimator = animator;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void stopJumping() {
        mAnimator.end();
    }

    public static class Builder {
        private final TextView mTextView;
        private int mLoopDuration = 1300;

        Builder(TextView textView) {
            mTextView = textView;
        }

        // The text range and the wave are not told apart: all of the text jumps.
        public Builder makeTextJump(int start, int end) {
            return this;
        }

        public Builder setIsWave(boolean wave) {
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            mLoopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTextView, View.TRANSLATION_Y, 0, -mTextView.getTextSize() / 3, 0);
            animator.setDuration(mLoopDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            return new JumpingBeans(animator);
        }
    }
}
