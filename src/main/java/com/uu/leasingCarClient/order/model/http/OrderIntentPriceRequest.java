/*
 * Bundles a bid id, an intent-order id and a coupon id for the fixed "intentOrder/price" path. All
 * three are boxed Longs that stay null until set.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class OrderIntentPriceRequest extends BasicRequest {

    public Long intent_order_bid_id;
    public Long intent_order_id;
    public Long coupon_id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "intentOrder/price";
    }
}
