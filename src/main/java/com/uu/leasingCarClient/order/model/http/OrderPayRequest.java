/*
 * Sends order_id and an int type to "pay/appPay". A type left unassigned defaults to 0.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class OrderPayRequest extends BasicRequest {

    public Long order_id;
    public int type;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "pay/appPay";
    }
}
