/*
 * FrameLayout base whose two constructors inflate the subclass layout directly into itself, so the
 * layout's views become its children.
 */
package com.taltarex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 自定义控件父类：构造时把 getLayoutId() 的布局加载到自身
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        super(context);
        // getLayoutId runs inside the constructor, before subclass fields are assigned, so it must
        // not read them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();
}
