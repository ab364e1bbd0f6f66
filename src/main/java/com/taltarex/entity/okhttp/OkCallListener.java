/*
 * Two-outcome callback: the result text on success, or the exception on failure.
 */
package com.taltarex.entity.okhttp;

/**
 * OkHttp请求的结果，在主线程回调
 */
public interface OkCallListener {
    void onSuccess(String result);

    void onFailure(Exception e);
}
