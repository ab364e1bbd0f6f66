/*
 * Three no-argument tab callbacks: resume, pause and stop.
 */
package com.taltarex.core;

/**
 * TabActivity 切换底部tab时通知各个页面
 */
public interface ITabMonitor {
    void onTabResume();

    void onTabPause();

    void onTabStop();
}
