/*
 * Request at the shared HttpConstant prefix plus coupons/push; it declares no parameters of its
 * own.
 */
package com.uu.leasingCarClient.wallet.model.http;

import com.uu.foundation.common.http.entity.BasicRequest;
import com.uu.leasingCarClient.common.http.HttpConstant;

/**
 * 领取推送给用户的优惠券，返回新券的id
 */
public class WalletCouponsPushRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "coupons/push";
    }
}
