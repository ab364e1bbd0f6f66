/*
 * Keeps the Context it is given and has no further behavior.
 */
package com.uq.utils.core.http;

import android.content.Context;

/**
 * 网络请求的缓存
 */
public class CacheHelper {
    private Context mContext;

    public CacheHelper(Context context) {
        this.mContext = context;
    }
}
