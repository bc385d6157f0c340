/*
 * Describes the download of the full region list, whose path is the shared HTTP prefix plus
 * "noauth/citys"; incrementCity sends it with HttpManager.get.
 */
package com.uu.leasingCarClient.common.city.model.request;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class CityIncrementRequest extends BasicRequest {
    public CityIncrementRequest() {
    }

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/citys";

    }

}
