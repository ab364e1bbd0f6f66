/*
 * Carries a failed network request, either from a plain message or with a Volley error as its
 * cause.
 */
package com.uq.utils.core.exception;

import com.android.volley.VolleyError;

/**
 * 网络请求的异常，toString() 中带有出错信息
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(VolleyError error) {
        super(error);
    }
}
