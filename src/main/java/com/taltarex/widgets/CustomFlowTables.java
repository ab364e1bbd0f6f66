/*
 * Places children left to right and starts a new row when the next child would pass the padded
 * width, with a fixed gap between items and rows. onMeasure and onLayout run the same row-breaking
 * walk, so the measured height matches the positions laid out.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行排列子view的选项组；点击子view回调其位置，选中状态由子view的 isSelected 表示
 */
public class CustomFlowTables extends ViewGroup {
    private OnItemClickListener mListener;
    /**
     * Gap between neighbors and between rows: 8dp converted to pixels.
     */
    private final int mSpace;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CustomFlowTables(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The index is looked up at click time, so positions stay right after earlier children are
        // removed; this replaces any click listener the child already had.
        child.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, indexOfChild(v));
            }
        });
    }

    /**
     * 第一个选中的子view的位置，没有为 -1
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public View getSelectedChild() {
        int position = getSelectedPosition();
        return position < 0 ? null : getChildAt(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child may be at most the inner width wide and is unrestricted in height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // x > 0 lets a child wider than the row sit alone on its row instead of leaving an
            // empty row first. Example: width 300, gap 8, three children of 120: x goes 0, 128,
            // 256, and 256 + 120 > 300 so the third wraps.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            // x includes the trailing gap, so the wrap test already accounts for spacing.
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width is the full spec size even for wrap_content; height is the last row's top plus its
        // tallest child plus vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y + rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must match the wrap rule in onMeasure, or children would be placed outside the
            // measured height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
