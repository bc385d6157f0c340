/*
 * Places id after "intentOrder/bid/". status is a boxed Integer carried as a separate field and
 * stays null unless assigned.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class OrderIntentBidRequest extends BasicRequest {

    public Integer status;
    public Long id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "intentOrder/bid/" + id;
    }
}
