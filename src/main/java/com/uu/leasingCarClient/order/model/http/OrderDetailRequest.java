/*
 * Builds "order/" followed by id, using this app's HttpConstant prefix. A null id appears in the
 * path as "null".
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.entity.BasicRequest;
import com.uu.leasingCarClient.common.http.HttpConstant;

public class OrderDetailRequest extends BasicRequest {

    public Long id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "order/" + id;
    }
}
