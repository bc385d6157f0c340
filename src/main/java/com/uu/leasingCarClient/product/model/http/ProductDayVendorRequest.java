/*
 * Request for one vendor's specs within a district; asyncFetchDayProductVendor sets both ids
 * before sending.
 */
package com.uu.leasingCarClient.product.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class ProductDayVendorRequest extends BasicRequest {

    public Long district_id;
    public Long vendor_id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/vendor/specs";
    }
}
