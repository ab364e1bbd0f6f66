/*
 * Lays out its children in rows of four square cells sized from the width it is given, and reports
 * a click on any child along with that child's index. Measuring and layout use the same cell size,
 * which is the width divided by four, and cut a gap of 4 dp from each cell's right and bottom
 * edges. Example: a width of 400 px at density 2 gives 100 px cells holding 92 px children, and 5
 * children make two rows, so the view is 200 px tall.
 */
package com.uq.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 方格排列子view(每行4个)，点击子view时回调它的位置
 */
public class CustomGridView extends ViewGroup {
    private static final int COLUMNS = 4;
    private IOnItemClickListener mListener;

    public interface IOnItemClickListener {
        void onItemClick(View v, int position);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClick(IOnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            if (mListener != null) {
                // The index is looked up at click time, so it stays correct after earlier children
                // are removed or inserted.
                mListener.onItemClick(v, indexOfChild(v));
            }
        });
    }

    private int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell - gap(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // The row count is rounded up: (children + 3) / 4.
        setMeasuredDimension(width, cell * ((getChildCount() + COLUMNS - 1) / COLUMNS));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % COLUMNS * cell, top = i / COLUMNS * cell;
            getChildAt(i).layout(left, top, left + cell - gap(), top + cell - gap());
        }
    }
}
