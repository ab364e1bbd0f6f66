/*
 * Holds the view and settings for a SweetSheet panel and builds the frame the sheet shows.
 * createView wraps the custom view in a colored FrameLayout and wires taps on the panel either to
 * close the sheet or to be swallowed.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 面板内容为自定义view，弹出时回弹(Duang)
 */
public class CustomDelegate {
    public enum AnimationType {
        DuangLayoutAnimation
    }

    private final boolean mFullWidth;
    private View mCustomView;
    private boolean mBackgroundClickEnable = true;
    private int mColor = 0xffffffff;

    public CustomDelegate(boolean fullWidth, AnimationType animationType) {
        mFullWidth = fullWidth;
    }

    public void setCustomView(View view) {
        // Must be set before the sheet is shown, because createView reads it.
        mCustomView = view;
    }

    /**
     * 点面板自身空白处是否关闭
     */
    public void setBackgroundClickEnable(boolean enable) {
        mBackgroundClickEnable = enable;
    }

    public void setSweetSheetColor(int color) {
        mColor = color;
    }

    FrameLayout createView(SweetSheet sheet) {
        FrameLayout content = new FrameLayout(mCustomView.getContext());
        content.setBackgroundColor(mColor);
        // Full width stretches the custom view; otherwise it wraps its content.
        content.addView(mCustomView, new FrameLayout.LayoutParams(mFullWidth ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (mBackgroundClickEnable) {
            content.setOnClickListener(v -> sheet.dismiss());
        } else {
            // A clickable frame consumes taps, so they do not reach the dim background and close
            // the sheet.
            content.setClickable(true);
        }
        return content;
    }
}
