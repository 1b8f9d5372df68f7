/*
 * Reports byte progress of OkHttp transfers to a ProgressListener. Uploads are counted by wrapping
 * a RequestBody in ProgressRequestBody, whose writeTo pushes the wrapped body through a counting
 * sink. Downloads are counted by adding ProgressInterceptor to a client; it swaps each response
 * body for a ProgressResponseBody that counts bytes as the caller reads them. Progress is reported
 * only as bytes actually move, so a body that is never written or read reports nothing.
 */
package com.garlatro.worknamecard.helper;

import android.support.annotation.Nullable;

import com.garlatro.worknamecard.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给 OkHttp 的请求体/响应体计数, 报告上传和下载进度
 */
public class ProgressOkHttpHelper {

    /**
     * 包装请求体, 每写出一段就回调 update(已写字节, 总字节, 是否写完)
     */
    public static class ProgressRequestBody extends RequestBody {
        private final RequestBody mRequestBody;
        @Nullable
        private final ProgressListener mListener;

        public ProgressRequestBody(RequestBody requestBody, @Nullable ProgressListener listener) {
            mRequestBody = requestBody;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mRequestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mRequestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once, and every write reports the running count against it: 1000
            // bytes written in chunks of 400, 400 and 200 give (400, 1000, false), (800, 1000,
            // false) and (1000, 1000, true).
            final long total = contentLength();
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long bytesWritten = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Counted after super.write, so a write that throws is not counted.
                    bytesWritten += byteCount;
                    if (mListener != null) {
                        mListener.update(bytesWritten, total, bytesWritten == total);
                    }
                }
            });
            mRequestBody.writeTo(countingSink);
            // countingSink buffers, so without this flush the last bytes would stay in its buffer
            // and would neither reach sink nor be counted.
            countingSink.flush();
        }
    }

    /**
     * 拦截响应, 读取响应体时回调 update(已读字节, 总字节, 是否读完)
     */
    public static class ProgressInterceptor implements Interceptor {
        private final ProgressListener mListener;

        public ProgressInterceptor(ProgressListener listener) {
            mListener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request goes on unchanged; newBuilder keeps every other part of the response and
            // only the body is replaced.
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .body(new ProgressResponseBody(response.body(), mListener))
                    .build();
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mResponseBody;
        private final ProgressListener mListener;
        /**
         * Created on the first source() call and reused, so all reads share one buffer and one
         * running count.
         */
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            mResponseBody = responseBody;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mResponseBody.contentType();
        }

        @Override
        public long contentLength() {
            return mResponseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                    private long bytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // -1 marks the end of the body.
                        if (read != -1) {
                            bytesRead += read;
                        }
                        if (mListener != null) {
                            // The end-of-body read reports the final count again with done set:
                            // two reads of 512 and then -1 give (512, false), (1024, false) and
                            // (1024, true).
                            mListener.update(bytesRead, contentLength(), read == -1);
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
