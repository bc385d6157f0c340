/*
 * Describes the request for the vehicle category list. Its path is HttpConstant.sHttpPrefix plus
 * noauth/categorys, and it holds a since value.
 */
package com.uu.leasingCarClient.common.vehicle.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class VehicleCategoryListRequest extends BasicRequest {
    public Long since;

    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/categorys";
    }
}
