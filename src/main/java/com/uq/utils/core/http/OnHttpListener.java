/*
 * Base callback for requests, typed by the response object. Subclasses must implement onSuccess.
 * onFailure by default only logs through ULog, so overrides that call super keep that log.
 */
package com.uq.utils.core.http;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.tools.ULog;

/**
 * 网络请求回调，均在主线程
 */
public abstract class OnHttpListener<T> {

    public abstract void onSuccess(T data);

    public void onFailure(BaseException e) {
        ULog.e(e);
    }
}
