/*
 * A request with no fields, whose getHttpRequestPath returns the shared HttpConstant prefix
 * followed by user/logout.
 */
package com.uu.leasingCarClient.login.model.http.request;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class LogoutRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "user/logout";
    }
}
