/*
 * Builds a multipart/form-data body in memory. Each add call appends one part, delimited by a
 * random UUID boundary, in call order. getContentType announces that boundary, and getBody returns
 * the parts followed by the closing boundary.
 */
package com.uq.utils.core.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * multipart/form-data 请求体
 */
public class MultipartEntity {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * A new random value for each instance, so every body has its own boundary.
     */
    private final String mBoundary = UUID.randomUUID().toString();
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        write("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n");
    }

    public void addBinaryPart(String name, byte[] data, String fileName) {
        write("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n");
        mOut.write(data, 0, data.length);
        write("\r\n");
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /**
     * Copies into a new stream and leaves mOut untouched, so repeated calls return the same bytes
     * and parts can still be added.
     */
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            mOut.writeTo(body);
            body.write(("--" + mBoundary + "--\r\n").getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body.toByteArray();
    }

    /**
     * This write overload of ByteArrayOutputStream declares no IOException, unlike the writeTo
     * call in getBody.
     */
    private void write(String s) {
        byte[] bytes = s.getBytes(UTF_8);
        mOut.write(bytes, 0, bytes.length);
    }
}
