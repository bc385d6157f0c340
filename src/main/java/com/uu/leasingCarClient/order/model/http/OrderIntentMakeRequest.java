/*
 * Request with a fixed "order/intent" path under the shared prefix. It declares no fields of its
 * own.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class OrderIntentMakeRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "order/intent";
    }
}
