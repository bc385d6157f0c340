/*
 * A request carrying mobile and verify_code as public fields; getHttpRequestPath appends
 * noauth/login to the shared HttpConstant prefix.
 */
package com.uu.leasingCarClient.login.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class LoginRequestModel extends BasicRequest {

    public String mobile;

    public String verify_code;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/login";
    }
}
