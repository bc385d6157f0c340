/*
 * Request for the peak-season prices of one product spec in a month; asyncFetchDateListPrice fills
 * all three public fields before sending.
 */
package com.uu.leasingCarClient.product.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class ProductDatePriceRequest extends BasicRequest {

    public Long chartered_vehicle_id;
    public Long spec_id;
    public String month;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/peakSeason/prices";
    }
}
