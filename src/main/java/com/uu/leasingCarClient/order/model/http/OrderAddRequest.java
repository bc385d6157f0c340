/*
 * Request whose path is "order" appended to the prefix from this app's own HttpConstant, not the
 * foundation one.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.entity.BasicRequest;
import com.uu.leasingCarClient.common.http.HttpConstant;

public class OrderAddRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "order";
    }
}
