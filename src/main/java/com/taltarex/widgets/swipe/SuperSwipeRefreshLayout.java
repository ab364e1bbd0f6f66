/*
 * SwipeRefreshLayout from the support library whose spinner uses the app's main_color; it changes
 * nothing else.
 */
package com.taltarex.widgets.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.taltarex.market.R;

/**
 * 下拉刷新，刷新圈用主题色
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.main_color);
    }
}
