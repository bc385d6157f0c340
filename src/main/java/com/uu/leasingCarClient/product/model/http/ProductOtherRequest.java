/*
 * Request for other vendors in a district. asyncFetchOtherInDistrict sets only district_id, so
 * every call asks for page 1 with size 30.
 */
package com.uu.leasingCarClient.product.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class ProductOtherRequest extends BasicRequest {
    public Long district_id; //运营区域id
    public Integer page = 1;
    public Integer size = 30;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/extraVendors";
    }
}
