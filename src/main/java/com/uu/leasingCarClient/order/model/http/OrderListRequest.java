/*
 * Requests "orders" within a time window whose since and until bounds are milliseconds, as in the
 * example. size is an int that defaults to 0.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.entity.BasicRequest;
import com.uu.leasingCarClient.common.http.HttpConstant;

/**
 * since : 1479476105094 //开始时间，毫秒
 * until : 1479476105095 //截至时间，毫秒
 * size : 30
 */
public class OrderListRequest extends BasicRequest {

    public Long since;

    public Long until;

    public int size;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "orders";
    }
}
