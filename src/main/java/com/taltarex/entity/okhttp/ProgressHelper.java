/*
 * Wraps an OkHttp request body so upload progress can be observed. The content type and length
 * pass through unchanged. writeTo sends the real body's bytes through a counting sink that reports
 * the running total after every write.
 */
package com.taltarex.entity.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressHelper {

    /**
     * 包装请求体，写出时把进度报给listener
     */
    public static RequestBody addProgressRequestListener(final RequestBody body, final ProgressRequestListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        // Running total; e.g. a length of 10000 written as 8192 then 1808 bytes
                        // reports (8192, 10000, false) and then (10000, 10000, true).
                        written += byteCount;
                        listener.onRequestProgress(written, total, written == total);
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                // Flush pushes bytes still held in the Okio buffer on to the real sink; without it
                // the tail of the body and the final report would be lost.
                buffered.flush();
            }
        };
    }
}
