/*
 * Names the server path for a user-info request by adding "user" to the shared HTTP prefix; the
 * sending itself is left to BasicRequest.
 */
package com.uu.leasingCarClient.user.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class UserInfoPutRequest extends BasicRequest {

  /**
   * Gives the same path as UserInfoRequest, so the two request classes differ only by their type.
   */
  @Override
  public String getHttpRequestPath() {
    return HttpConstant.sHttpPrefix + "user";
  }
}
