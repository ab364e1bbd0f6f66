/*
 * Sends form fields and files as one multipart POST through a single shared Volley queue.
 * getHttpInstance creates the instance on its first call, using the application context.
 * postMulipteFile builds the request, adds each parameter as a text part and each file as a binary
 * part, then enqueues it. readFile loads each file wholly into memory first. The response string
 * is parsed twice with Gson: once into the caller's class for the listener, and once into BaseResq
 * to read code.
 */
package com.taltarex.entity;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.MultipartEntity;
import com.uq.utils.core.http.MultipartRequest;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.FormFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * 以 multipart/form-data 提交参数和文件，返回结果按 code(200/400) 判断成功
 */
public class HttpRequest {
    private static HttpRequest sInstance;
    private RequestQueue mRequestQueue;

    private HttpRequest(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Only the application context is kept, so the shared queue does not hold on to the calling
     * screen.
     */
    public static HttpRequest getHttpInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpRequest(context.getApplicationContext());
        }
        return sInstance;
    }

    public <T> void postMulipteFile(Context context, Map<String, String> params, List<FormFile> files, String url, final Class<T> clazz, final OnHttpListener<T> listener) {
        MultipartRequest request = new MultipartRequest(Request.Method.POST, url, params, s -> {
            try {
                T data = new Gson().fromJson(s, clazz);
                int code = new Gson().fromJson(s, BaseResq.class).getCode();
                // Example: code 400 still reaches onSuccess with the parsed object; code 500 gives
                // onFailure with 500 in the message; JSON that cannot be parsed goes to the catch
                // and the generic message.
                if (code == 200 || code == 400) {
                    listener.onSuccess(data);
                } else {
                    listener.onFailure(new BaseException("请求失败，code：" + code));
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure(new BaseException("请求失败，请重试！"));
            }
        }, error -> listener.onFailure(new BaseException(error)));
        MultipartEntity entity = request.getMultiPartEntity();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            entity.addStringPart(entry.getKey(), entry.getValue());
        }
        if (files != null) {
            for (FormFile file : files) {
                try {
                    entity.addBinaryPart(file.getParameterName(), readFile(file.getFile()), file.getFilname());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mRequestQueue.add(request);
    }

    /**
     * Copies in 4096-byte chunks; a 10000-byte file takes reads of 4096, 4096 and 1808 bytes
     * before -1 ends the loop.
     */
    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
