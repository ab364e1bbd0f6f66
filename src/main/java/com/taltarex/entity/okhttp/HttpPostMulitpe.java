/*
 * Sends a multipart form POST built from file parts and string fields, and reports the outcome
 * back to an Activity. Files are added first, then each map entry; the body is wrapped by
 * ProgressHelper so upload progress drives a percentage on RexToast's dialog. The call is
 * enqueued, so okHttpRequest returns at once, and each later callback (progress, failure, success)
 * is posted to the Activity's UI thread through runOnUiThread.
 */
package com.taltarex.entity.okhttp;

import android.app.Activity;
import android.util.Log;

import com.uq.utils.core.http.upload.FormFile;
import com.taltarex.module.rex.view.RexToast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class HttpPostMulitpe {
    /**
     * formFiles and params must be non-null; when both are empty the multipart builder has no
     * parts and build() throws IllegalStateException before any request is made.
     */
    public static void okHttpRequest(List<FormFile> formFiles, Map<String,String> params,String URL, final OkCallListener listener,final Activity context) {
        OkHttpClient mOkHttpClient=new OkHttpClient();
               final MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                ConnectionSpec spec = new
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_1)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                        .build();
                        mOkHttpClient.newBuilder().connectionSpecs(Collections.singletonList(spec));
                // Each file is read from its path only when the body is written during the call,
                // so a missing file shows up later as onFailure, not here.
                for(FormFile formFile:formFiles) {
                    builder.addFormDataPart(formFile.getParameterName(), formFile.getFilname(),
                            RequestBody.create(MediaType.parse("image"), new File(formFile.getFilepath())));
        }
        for (String key:params.keySet()){
            builder.addFormDataPart(key,params.get(key));
        }
        ProgressRequestListener progressListener = new ProgressRequestListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean
                    done) {
                // Percentage of bytes sent, e.g. 512 of 2048 gives 25; because the division is in
                // float, a contentLength of 0 gives NaN or Infinity, which the int cast turns into
                // 0 or Integer.MAX_VALUE.
                final int p= (int) (bytesWritten*100.0f/contentLength);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RexToast.getDialog().setProgress(p);
                        RexToast.getDialog().setMessage("正在上传，请耐心等待...");
                    }
                });
            }
        };
        Request request = new Request.Builder()
                .url(URL)
                .post(ProgressHelper.addProgressRequestListener(builder.build(),
                        progressListener))
                .build();
        Call call=mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         listener.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read in full on the callback thread before switching threads;
                // onSuccess receives it for any HTTP status, error codes included, while onFailure
                // covers only I/O failures such as no connection or a timeout.
                final String data=response.body().string();
                Log.i("rex", "onResponse-->" + data);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                });
            }
        });

    }
}
