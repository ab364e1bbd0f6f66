/*
 * A ViewPager subclass that adds no behavior of its own, plus a nested page-change listener type
 * with the base no-op callbacks.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面在 adapter 设置之后才创建的 ViewPager
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }
}
