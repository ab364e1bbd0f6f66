/*
 * Callback with an empty default, given the drawer view when its slide ends.
 */
package com.uq.utils.views.menu;

import android.view.View;

/**
 * 抽屉动画结束的回调
 */
public class AnimListener {
    public void onOver(View v) {
    }
}
