/*
 * Another "- count +" stepper with fixed 40x30dp cells; each click changes the count by one with a
 * floor of 1 and notifies the listener every time, and code can read the count but not set it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择：- 数量 +，最少1件
 */
public class CustomProductNumberPicker extends LinearLayout {
    /**
     * Written only by change, so it stays at 1 or above.
     */
    private int mCount = 1;
    private TextView mTvCount;
    private OnPickerListener mOnPickerListener;

    public interface OnPickerListener {
        void onClickItem(android.view.View view, int count);
    }

    public CustomProductNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView reduce = item("-");
        mTvCount = item("1");
        TextView add = item("+");
        reduce.setOnClickListener(v -> change(v, -1));
        add.setOnClickListener(v -> change(v, 1));
    }

    private TextView item(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Size is in sp.
        tv.setTextSize(16);
        tv.setTextColor(0xff333333);
        tv.setBackgroundColor(0xffeeeeee);
        LayoutParams lp = new LayoutParams(dp(40), dp(30));
        lp.leftMargin = dp(2);
        addView(tv, lp);
        return tv;
    }

    /**
     * Converts dp to pixels, truncating; e.g. 40dp at density 2.75 gives 110px.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void change(android.view.View v, int diff) {
        // Clamped rather than skipped: a minus click at 1 keeps 1 but still calls the listener
        // with 1.
        mCount = Math.max(1, mCount + diff);
        mTvCount.setText(String.valueOf(mCount));
        if (mOnPickerListener != null) {
            mOnPickerListener.onClickItem(v, mCount);
        }
    }

    public int getmCount() {
        return mCount;
    }

    public void setmOnPickerListener(OnPickerListener listener) {
        mOnPickerListener = listener;
    }
}
