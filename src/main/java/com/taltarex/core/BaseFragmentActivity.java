/*
 * Base activity with shared helpers: a loading dialog that is built lazily, short toasts, and
 * result callbacks. startActivityWithCallback stores each listener in a SparseArray under a fresh
 * request code. onActivityResult looks that code up, removes the entry and calls the listener, and
 * onDestroy closes any dialog still open.
 */
package com.taltarex.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.addbean.autils.utils.ResultActivityListener;

/**
 * 所有页面的父类：setContentView(getLayoutId()) 之后调用 initView()
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    private ProgressDialog mDialog;
    private boolean mSwipeEnabled = true;
    /**
     * Last request code handed out; it is incremented before use, so the first callback launch
     * uses 1001 and the next uses 1002.
     */
    private int mRequestCode = 1000;
    private SparseArray<ResultActivityListener> mResultListeners = new SparseArray<>();

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public View Fid(int id) {
        return findViewById(id);
    }

    /**
     * 是否允许侧滑返回
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void showLoading() {
        // The dialog is built on the first call and reused by every later showLoading.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("加载中...");
        }
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 启动页面，返回时把结果交给listener（任何resultCode都回调）
     */
    public void startActivityWithCallback(Intent intent, ResultActivityListener listener) {
        mRequestCode++;
        mResultListeners.put(mRequestCode, listener);
        startActivityForResult(intent, mRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultActivityListener listener = mResultListeners.get(requestCode);
        if (listener != null) {
            // Removing the entry before the call means each code fires at most once; codes with no
            // stored listener, such as those from plain startActivityForResult, pass through
            // untouched.
            mResultListeners.remove(requestCode);
            listener.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // before the superclass tears down.
        dismissDialog();
        super.onDestroy();
    }
}
