package com.taltarex.core;

/**
 * 普通页面的父类，与 BaseFragmentActivity 相同
 */
public abstract class BaseActivity extends BaseFragmentActivity {
}
