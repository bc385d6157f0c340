/*
 * Lazily created singleton that requests the pop-up ad for a district and reports the outcome
 * through a DMListener. The HTTP callback sends a successful response's data to onFinish, and
 * sends a failed response's message to onError. A transport exception also goes to onError, after
 * errorTransform turns it into a message.
 */
package com.uu.leasingCarClient.splash;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.leasingCarClient.splash.model.AdActivityBean;
import com.uu.leasingCarClient.splash.model.http.AdAlertRequest;

import okhttp3.Call;

/**
 * 广告
 */
public class SplashManager extends BaseManager {

    private static SplashManager sInstance;

    /**
     * Being synchronized means that concurrent first calls create a single instance.
     */
    public static synchronized SplashManager getInstance() {
        if (sInstance == null) {
            sInstance = new SplashManager();
        }
        return sInstance;
    }

    /**
     * 城市的弹窗广告，没有时为null
     */
    public void asyncFetchAlterAd(Long districtId, final DMListener<AdActivityBean> listener) {
        AdAlertRequest request = new AdAlertRequest();
        // districtId is copied unchecked, so a null goes into the request as it is.
        request.district_id = districtId;
        HttpManager.get(request, new HttpCallBack<BasicResponse<AdActivityBean>>() {
            @Override
            public void onResponse(BasicResponse<AdActivityBean> response) {
                if (response.isSuccess()) {
                    listener.onFinish(response.getData());
                } else {
                    listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base callback's own handling runs before the listener is told.
                super.onError(call, e);
                // errorTransform is inherited from BaseManager, and only the message of the
                // exception it returns reaches the listener.
                listener.onError(errorTransform(e).getMessage());
            }
        });
    }
}
