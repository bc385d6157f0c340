/*
 * Request for the startup ads; it adds no fields and only supplies its path, the shared HTTP
 * prefix followed by noauth/startupAds.
 */
package com.uu.leasingCarClient.splash.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

/**
 * Intro: 获取启动模块
 */
public class StartupAdsRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/startupAds";
    }
}
