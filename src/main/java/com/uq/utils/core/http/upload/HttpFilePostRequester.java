/*
 * Sends a multipart/form-data POST on a new thread per call, using a fixed boundary. It writes all
 * text params first, then each file in 4 KB chunks, then the closing boundary. The whole response
 * body is read as UTF-8 and passed to onSuccess; any exception goes to onFailure, both on that
 * thread.
 */
package com.uq.utils.core.http.upload;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 在后台线程以 multipart/form-data 提交表单和文件
 */
public class HttpFilePostRequester {
    private static final String BOUNDARY = "---------7d4a6d158c9";
    /**
     * Created on first use; the synchronized getInstance keeps it to one instance even when the
     * first calls run concurrently.
     */
    private static HttpFilePostRequester sInstance;

    public static synchronized HttpFilePostRequester getInstance() {
        if (sInstance == null) {
            sInstance = new HttpFilePostRequester();
        }
        return sInstance;
    }

    public void post(final String url, final Map<String, String> params, final List<FormFile> files, final IUploadListener listener) {
        // Each call starts its own thread, so listeners must switch to the main thread before
        // touching views.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Text parts carry no Content-Type header, and their values are encoded as
                    // UTF-8.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (FormFile file : files) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
                            + "\"; filename=\"" + file.getFilname() + "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file.getFile());
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    // CRLF ends the file data before the next boundary line.
                    out.write("\r\n".getBytes());
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes());
                out.flush();
                // Reading the response completes the request; an HTTP status of 400 or above makes
                // getInputStream throw, which ends in onFailure.
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    result.write(buffer, 0, len);
                }
                in.close();
                listener.onSuccess(result.toString("UTF-8"));
            } catch (Exception e) {
                listener.onFailure(e);
            }
        }).start();
    }
}
