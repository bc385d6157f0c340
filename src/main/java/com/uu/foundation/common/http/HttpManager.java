/*
 * Sends requests asynchronously through one shared OkHttpClient. Each public method picks an HTTP
 * verb and body format, then execute builds the URL, adds query parameters when there is no body,
 * adds the version and token headers, and enqueues the call. Responses are parsed on OkHttp's
 * worker thread. Results and errors are posted to the main thread through the callback.
 */
package com.uu.foundation.common.http;

import android.os.Handler;
import android.os.Looper;

import com.uu.foundation.application.AppContextUtils;
import com.uu.foundation.common.http.entity.BasicRequest;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ModelUtils;
import com.uu.foundation.login.manager.LoginBaseDataManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：请求的公开非空字段为参数，setObject的值为JSON请求体，结果在主线程回调
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all calls, with a 15-second connect timeout and a 30-second read timeout.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void get(BasicRequest request, HttpCallBack<?> callBack) {
        // GET and DELETE pass a null body, so execute sends the request's parameters in the query
        // string.
        execute(request, "GET", null, callBack);
    }

    public static void post(BasicRequest request, HttpCallBack<?> callBack) {
        // The body is the JSON of request.getObject(), not of the request's own fields.
        execute(request, "POST", RequestBody.create(JSON, JSONUtils.toJson(request.getObject())), callBack);
    }

    public static void postString(BasicRequest request, HttpCallBack<?> callBack) {
        // Sends the request's own parameter map as a JSON body instead of query parameters.
        execute(request, "POST", RequestBody.create(JSON, JSONUtils.toJson(params(request))), callBack);
    }

    public static void put(BasicRequest request, HttpCallBack<?> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params(request).entrySet()) {
            // Form values are converted with String.valueOf, so every parameter is sent as text.
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        execute(request, "PUT", body.build(), callBack);
    }

    public static void putMap(BasicRequest request, HttpCallBack<?> callBack) {
        execute(request, "PUT", RequestBody.create(JSON, JSONUtils.toJson(request.getObject())), callBack);
    }

    public static void delete(BasicRequest request, HttpCallBack<?> callBack) {
        execute(request, "DELETE", null, callBack);
    }

    private static Map<String, Object> params(BasicRequest request) {
        return ModelUtils.modelToMap(request, true);
    }

    private static void execute(BasicRequest request, String method, RequestBody body, final HttpCallBack callBack) {
        Call call;
        try {
            String path = request.getHttpRequestPath();
            // OkHttp throws IllegalArgumentException for a malformed URL, for a body on GET, or
            // for no body on POST/PUT. The catch below turns any of these into onError.
            Request.Builder builder = new Request.Builder().url(path).method(method, body);
            // With no body, the URL is rebuilt with each entry from modelToMap(request, true)
            // added as a query parameter, for example path?a=1&b=x.
            if (body == null) {
                HttpUrl.Builder url = HttpUrl.get(path).newBuilder();
                for (Map.Entry<String, Object> entry : params(request).entrySet()) {
                    url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
                builder.url(url.build());
            }
            // Every request carries the version header; the token header is added only when a
            // login manager exists and its token is not null.
            builder.header("version", String.valueOf(HttpConstant.sHttpVersion));
            LoginBaseDataManager loginManager = AppContextUtils.getLoginManager();
            if (loginManager != null && loginManager.mUserToken != null) {
                builder.header("token", loginManager.mUserToken);
            }
            call = sClient.newCall(builder.build());
        } catch (IllegalArgumentException e) {
            // The call was never created, so onError receives a null Call.
            deliverError(null, e, callBack);
            return;
        }
        // enqueue returns at once; the callbacks below run on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Parsing runs off the main thread. Only the finished result is posted, so
                    // onResponse always runs on the main thread.
                    final Object result = callBack.parseNetworkResponse(response);
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // A failure while parsing, whatever the status code, is reported through
                    // onError.
                    deliverError(call, e, callBack);
                } finally {
                    // The response is closed whether or not parsing succeeded, which releases its
                    // connection.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Call call, final Exception e, final HttpCallBack callBack) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(call, e);
            }
        });
    }
}
