/*
 * Parameters for the "order/price" path under this app's prefix. Primitive fields default to 0,
 * boxed ids to null, and days is a float, so fractional days are allowed.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.entity.BasicRequest;
import com.uu.leasingCarClient.common.http.HttpConstant;

public class OrderPriceComputeRequest extends BasicRequest {

    public int type;

    public Long spec_id;

    public Long district_id;

    public float days;

    public Long coupon_id;

    public int bus_num;

    public Long chartered_vehicle_id;

    public Long depart_time;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "order/price";
    }
}
