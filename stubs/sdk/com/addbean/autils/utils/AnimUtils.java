// A stand-in for the addbean autils library: short press animations on a view.
package com.addbean.autils.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimUtils {
    public static void ScaleAnim(View view) {
        ScaleAnim(view, new AnimListener());
    }

    // The view shrinks a little and springs back; the listener runs when it is back.
    public static void ScaleAnim(final View view, final AnimListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1f));
        anim.setDuration(200);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onOver(view);
            }
        });
        anim.start();
    }

    public static void FadeOutAnim(View view) {
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.5f, 1f).setDuration(200).start();
    }
}
