package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okhttputils 2.5.x (com.zhy:okhttputils), which no registry serves:
 * only the callback that HttpCallBack extends. HttpManager drives it with OkHttp itself.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
