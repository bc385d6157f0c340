/*
 * Builds "intentOrder/" plus id, the same path as OrderIntentCancelRequest. A null id becomes
 * "null" in the path.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class OrderIntentDetailRequest extends BasicRequest {

    public Long id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "intentOrder/" + id;
    }
}
