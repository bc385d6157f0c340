/*
 * Embeds id after "order/cancel/". refund_reason_id is a separate field that stays null until set
 * and is not in the path.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class OrderCancelRequest extends BasicRequest {

    public Long refund_reason_id;

    public Long id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "order/cancel/" + id;
    }
}
