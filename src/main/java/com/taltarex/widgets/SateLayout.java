/*
 * Holds only a retry callback that receives the clicked view.
 */
package com.taltarex.widgets;

import android.view.View;

/**
 * 旧的状态布局，只剩重试回调
 */
public class SateLayout {
    public interface OnLoadingListener {
        void onRetry(View v);
    }
}
