/*
 * Implemented by callers of HttpFilePostRequester.post to receive either the response text or the
 * thrown exception.
 */
package com.uq.utils.core.http.upload;

/**
 * 文件上传的结果，在后台线程回调
 */
public interface IUploadListener {
    void onSuccess(String result);

    void onFailure(Exception e);
}
