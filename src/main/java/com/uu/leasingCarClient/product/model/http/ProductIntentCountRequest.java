/*
 * Request with no parameters for a bid count; it overrides only the request path of the base
 * class.
 */
package com.uu.leasingCarClient.product.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class ProductIntentCountRequest extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "intentOrder/bids/count";
    }
}
