/*
 * Turns okhttp-utils responses into the subclass's generic type argument. Non-200 codes fail. A
 * String target gets the raw body, and other targets are decoded with a Gson that has custom
 * numeric and boolean adapters. When a decoded BasicResponse carries the token-timeout code, the
 * account layer shows a prompt dialog. errorTransform maps network exceptions to readable
 * messages.
 */
package com.uu.foundation.common.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.common.http.serializerAdapter.BoolDefault0Adapter;
import com.uu.foundation.common.http.serializerAdapter.DoubleDefault0Adapter;
import com.uu.foundation.common.http.serializerAdapter.IntegerDefault0Adapter;
import com.uu.foundation.common.http.serializerAdapter.LongDefault0Adapter;
import com.uu.foundation.login.compat.AccountCompat;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpCallBack<T> extends Callback<T> {

    /**
     * ex must be non-null. Timeouts, unknown hosts and SSL failures all map to one network
     * message, and a message containing "unexpected url" gets a re-login hint. Any other exception
     * is returned unchanged.
     */
    public Exception errorTransform(Exception ex) {
        if (ex instanceof SocketTimeoutException ||
                ex instanceof UnknownHostException ||
                ex instanceof SSLException) {
            ex = new Exception("请检查网络连接是否正常");
        } else if (ex.getMessage() != null && ex.getMessage().contains("unexpected url")) {
            ex = new Exception("请求API获取失败，请检查网络并尝试重新登录获取");
        }
        return ex;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        if (response.code() == 200) {

            // Only the first type argument of the immediate superclass is read. For example, new
            // HttpCallBack<UserResp>(){...} parses into UserResp, while a subclass whose
            // superclass is not parameterized gets the raw Response cast to T.
            Type type = this.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                return (T) response;
            }
            if (type == String.class) {
                return (T) response.body().string();
            } else {
                if (response.isRedirect()) {
                    new Exception("请检查网络连接是否正常");
                }


                // The body is read once here and logged in full before parsing.
                String responseMsg = response.body().string();
                Log.e("httpCallBack", "okhttp response ===> " + responseMsg);
                try {
                    // Any Gson failure is logged with the raw body and replaced by one generic
                    // message, so callers never see the original parse error.
                    T resp = (T) buildGson().fromJson(responseMsg, type);
                    if (resp instanceof BasicResponse) {
                        int code = ((BasicResponse) resp).getCode();
                        // The dialog is only a side effect; the parsed response is still returned
                        // to the caller.
                        if (code == HttpConstant.TOKEN_TIMEOUT) {
                            AccountCompat.getInstance().showPromptDialog("当前账号在其它的移动设备上登录，如非本人操作，请注意账号信息安全");
                        }
                    }
                    return resp;
                } catch (Exception e) {
                    Log.e("okHttp", "response:" + responseMsg);
                    Log.e("okHttp", "okHttp gson error:" + e.getMessage());
                    throw new Exception("数据出问题啦");
                }

            }
        } else {
            // Every code other than 200 lands here, including other 2xx codes.
            throw new Exception("服务器出错啦");
        }
    }

    /**
     * The empty override means subclasses need not implement it, but errors are dropped unless one
     * does.
     */
    @Override
    public void onError(Call call, Exception e) {

    }

    /**
     * A new Gson is built for every parse. Adapters are registered for both the boxed and the
     * primitive form of each type, because Gson looks them up by exact type.
     */
    public Gson buildGson() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(long.class, new LongDefault0Adapter())
                .registerTypeAdapter(Boolean.class, new BoolDefault0Adapter())
                .registerTypeAdapter(boolean.class, new BoolDefault0Adapter())
                .create();
        return gson;
    }
}
