/*
 * Volley request whose body and content type come from its own MultipartEntity. Callers add parts
 * through getMultiPartEntity before queueing it. Volley then calls getBodyContentType and getBody,
 * and the raw response is decoded as UTF-8 text and passed to the listener.
 */
package com.uq.utils.core.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 以 multipart/form-data 提交的请求，参数放在 getMultiPartEntity() 中
 */
public class MultipartRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    private final MultipartEntity mMultiPartEntity = new MultipartEntity();

    public MultipartRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * Parts have to be added before Volley sends the request, since getBody reads them at that
     * point.
     */
    public MultipartEntity getMultiPartEntity() {
        return mMultiPartEntity;
    }

    @Override
    public String getBodyContentType() {
        return mMultiPartEntity.getContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mMultiPartEntity.getBody();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache headers from the response let Volley cache the text by the server's rules.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With Volley's default delivery this runs on the main thread.
        mListener.onResponse(response);
    }
}
