/*
 * Coupon request at the shared prefix plus coupons, carrying since as its only parameter.
 */
package com.uu.leasingCarClient.wallet.model.http;

import com.uu.foundation.common.http.entity.BasicRequest;
import com.uu.leasingCarClient.common.http.HttpConstant;

/**
 * 优惠券增量
 */
public class WalletCouponsRequest extends BasicRequest {

    /**
     * Boxed, so it can be left null.
     */
    public Long since;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "coupons";
    }
}
