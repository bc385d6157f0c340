/*
 * Downloads a URL with OkHttp and reports progress as the body is read, and can cancel downloads
 * by URL. downloadUrl derives a client from the shared mClient and gives it a network interceptor
 * that wraps each response body in ProgressBody, so when the caller's Callback reads the body,
 * every read calls the ProgressListener. Each request is tagged with its URL string, and
 * cancelHttp matches that tag against the queued and running calls of mClient's dispatcher.
 */
package com.uu.foundation.file_transport.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 文件下载：回报进度，可按地址取消
 */
public class OkHttpUtil {

    /**
     * Base client. Clients derived with newBuilder share its dispatcher, which is what lets
     * cancelHttp see their calls.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public void downloadUrl(String url, final ProgressListener listener, Callback callback) {
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
            }
        }).build();
        // The URL is also the tag, so two downloads of the same URL are cancelled together.
        client.newCall(new Request.Builder().url(url).tag(url).build()).enqueue(callback);
    }

    public void cancelHttp(String url) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (url.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) call.cancel();
        }
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                // Created once and cached, so repeated source() calls share one stream and one
                // running total.
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long totalRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        totalRead += read != -1 ? read : 0;
                        // Called on every read, including the last one. For a 1000-byte body read
                        // as 600 then 400, the listener sees (600,1000,false), then
                        // (1000,1000,false), then (1000,1000,true) when read returns -1.
                        mListener.onProgress(totalRead, mBody.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
