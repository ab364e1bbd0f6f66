/*
 * Receives the cumulative bytes sent, the total length, and whether the two are equal.
 */
package com.taltarex.entity.okhttp;

/**
 * 请求体写出的进度，在写出的线程回调
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
