/*
 * Lazily created singleton that asks the server for an upload token and reports the result through
 * a DMListener. asyncFetchToken sends a GET through HttpManager. When the response is marked
 * successful, the listener receives the token string. When the server reports failure, it receives
 * the response message. When the request itself fails, it receives the message of the transformed
 * exception.
 */
package com.uu.foundation.file_transport.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.file_transport.model.http.request.FileTokenRequest;
import com.uu.foundation.file_transport.model.http.response.FileTokenResponse;

import okhttp3.Call;

/**
 * 数据管理器，从服务器获取数据
 */
public class FileDataManager  extends BaseManager {


    public static FileDataManager getInstance() {
        if(sInstance == null) {
            sInstance = new FileDataManager();
        }
        return sInstance;
    }

    public static void clearInstance() {
        sInstance = null;
    }

    public void asyncFetchToken(final DMListener<String> listener)
    {
        FileTokenRequest request = new FileTokenRequest();
        HttpManager.get(request, new HttpCallBack<BasicResponse<FileTokenResponse>>() {
            @Override
            public void onResponse(BasicResponse<FileTokenResponse> response)
            {
                // isSuccess separates an application-level refusal, reported with the server's
                // message, from a transport failure, which arrives in onError below.
                if (response.isSuccess()) {
                    if (listener != null) {
                        // FileClient treats a null or empty token here as a failure, not as a
                        // usable token.
                        listener.onFinish(response.getData().getQiniu_token());
                    }
                }
                else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e)
            {
                super.onError(call, e);
                if (listener != null) {
                    // The listener gets the message of the exception after errorTransform, not the
                    // raw exception.
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    private static FileDataManager sInstance;
}
