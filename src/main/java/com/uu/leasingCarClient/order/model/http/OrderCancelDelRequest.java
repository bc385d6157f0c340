/*
 * Builds the path "refund/" plus id, so id must be set before the path is read. A null id becomes
 * the text "null".
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

/**
 * 取消退款申请
 */

public class OrderCancelDelRequest extends BasicRequest {

    public Long id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "refund/" + id;
    }
}
