/*
 * Request for the day products of one district; its path is HttpConstant.sHttpPrefix followed by a
 * fixed suffix.
 */
package com.uu.leasingCarClient.product.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class ProductDayRequest extends BasicRequest {

    public Long district_id; //区域id

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/charteredVehicles";
    }
}
