/*
 * Callbacks from SmallBang when its burst starts and after it ends.
 */
package com.taltarex.widgets;

/**
 * SmallBang 动画开始与结束的回调
 */
public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}
