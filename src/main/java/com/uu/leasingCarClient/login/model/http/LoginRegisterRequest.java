/*
 * A request with no fields of its own, whose path is the shared HttpConstant prefix followed by
 * noauth/register.
 */
package com.uu.leasingCarClient.login.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class LoginRegisterRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/register";
    }
}
