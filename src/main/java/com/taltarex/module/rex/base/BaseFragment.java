/*
 * Base class for the design page's bottom panels. onCreateView inflates getLayoutId() into mView
 * and then calls initView and initData in that order. Fid looks views up inside mView.
 */
package com.taltarex.module.rex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 定制页底部各栏的父类：加载getLayoutId()给的布局，然后initView()、initData()
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 切换到该栏时调用，view可能还没创建
     */
    public abstract void switchFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return mView;
    }

    /**
     * Valid only after onCreateView has set mView; called earlier, mView is still null.
     */
    public View Fid(int id) {
        return mView.findViewById(id);
    }
}
