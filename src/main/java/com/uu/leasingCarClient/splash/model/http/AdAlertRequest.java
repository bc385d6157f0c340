/*
 * Request for the alert ads, carrying one district_id value; its path is the shared HTTP prefix
 * followed by noauth/alertAds.
 */
package com.uu.leasingCarClient.splash.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

/**
 * Intro: 获取广告模块
 */
public class AdAlertRequest extends BasicRequest {
    public Long district_id; // 区域id

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/alertAds";
    }
}
