/*
 * A "- count +" stepper built from three TextViews in code. Clicks change the count by one, never
 * below 1, update the middle text and report the new count with the clicked view. setmCount sets
 * any value without notifying and without the floor, and setAddisClick affects only the plus
 * button.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量：- 数量 +，最少1件；setAddisClick(false) 时不能再加
 */
public class CustomPickerNumber extends LinearLayout {
    /**
     * Starts at 1, matching the initial text of the middle cell.
     */
    private int mCount = 1;
    private final TextView mTvCount;
    private final TextView mTvAdd;
    private OnPickerListener mOnPickerListener;

    public interface OnPickerListener {
        void onClickItem(View view, int count);
    }

    public CustomPickerNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only the plus cell is kept in a field, since it is the one that can be disabled.
        item("-").setOnClickListener(v -> change(v, -1));
        mTvCount = item("1");
        mTvAdd = item("+");
        mTvAdd.setOnClickListener(v -> change(v, 1));
    }

    private TextView item(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColorStateList(com.taltarex.market.R.color.text_item_selector));
        tv.setBackgroundColor(0xffeeeeee);
        float dp = getResources().getDisplayMetrics().density;
        // Each cell is 36dp wide, fills the row height and has a 2dp left margin, including the
        // first cell.
        LayoutParams lp = new LayoutParams((int) (36 * dp), LayoutParams.MATCH_PARENT);
        lp.leftMargin = (int) (2 * dp);
        addView(tv, lp);
        return tv;
    }

    private void change(View v, int diff) {
        // At count 1 a minus click is ignored entirely: no change and no callback.
        if (mCount + diff < 1) {
            return;
        }
        // Goes through setmCount so the field and the shown text stay in step.
        setmCount(mCount + diff);
        if (mOnPickerListener != null) {
            mOnPickerListener.onClickItem(v, mCount);
        }
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int count) {
        mCount = count;
        mTvCount.setText(String.valueOf(count));
    }

    public void setAddisClick(boolean clickable) {
        // A disabled view does not deliver clicks, so adding stops while minus still works.
        mTvAdd.setEnabled(clickable);
    }

    public void setmOnPickerListener(OnPickerListener listener) {
        mOnPickerListener = listener;
    }
}
