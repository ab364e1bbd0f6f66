/*
 * Forwards a click to onNoDoubleClick only when more than 1000 ms have passed since the last
 * forwarded one, so a click exactly 1000 ms later is dropped. mLastClickTime starts at 0, which
 * lets the first click through.
 */
package com.taltarex.module.rex.base;

import android.view.View;

/**
 * 1秒内的重复点击只响应第一次
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long mLastClickTime;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime > 1000) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }
}
