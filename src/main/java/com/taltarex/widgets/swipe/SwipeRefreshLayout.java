/*
 * Pull-to-refresh layout that also triggers load-more. It starts disabled and can be pulled only
 * once an OnRefreshListener is set. After inflation it attaches a scroll listener to each direct
 * RecyclerView child. When downward scrolling reaches the bottom, that listener sets mLoading and
 * calls OnLoadListener. setLoading(false) clears the flag and stops the spinner so the next load
 * can fire.
 */
package com.taltarex.widgets.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 下拉刷新(设置了OnRefreshListener才能下拉)，里面的RecyclerView滑到底时回调OnLoadListener加载更多
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private OnLoadListener mOnLoadListener;
    /**
     * Blocks repeated onLoad calls while a load is pending; only setLoading(false) allows the next
     * one.
     */
    private boolean mLoading;

    public interface OnLoadListener {
        void onLoad();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are checked, and only once, after inflation.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 means the content moved toward its end; canScrollVertically(1)
                        // being false means the list is at its bottom.
                        if (dy > 0 && !mLoading && mOnLoadListener != null && !recyclerView.canScrollVertically(1)) {
                            setLoading(true);
                            mOnLoadListener.onLoad();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Passing null turns the pull gesture off again.
        setEnabled(listener != null);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * The arguments are color resource ids, not color values.
     */
    public void setColor(int color1, int color2, int color3, int color4) {
        setColorSchemeResources(color1, color2, color3, color4);
    }

    /**
     * 加载更多进行中；false 时同时结束下拉刷新
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
        if (!loading) {
            setRefreshing(false);
        }
    }
}
