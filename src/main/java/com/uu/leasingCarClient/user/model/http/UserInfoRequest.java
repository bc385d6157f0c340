/*
 * Names the server path used to fetch the user's info, built from the shared HTTP prefix, for the
 * BasicRequest machinery to send.
 */
package com.uu.leasingCarClient.user.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

/**
 * 请求用户信息
 */

public class UserInfoRequest extends BasicRequest {

  /**
   * With the prefix P, the result is P + "user", the same path as UserInfoPutRequest.
   */
  @Override
  public String getHttpRequestPath() {
    return HttpConstant.sHttpPrefix + "user";
  }
}
