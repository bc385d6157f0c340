/*
 * Gives the user module one place to read the logged-in user's id.
 */
package com.uu.leasingCarClient.user.utils;

import com.uu.leasingCarClient.login.model.LoginDataManager;

public class UserUtils {

  /**
   * Delegates to the LoginDataManager singleton, so the result is whatever uid that manager holds
   * at the moment of the call.
   */
  public static Long currentUid() {

    return LoginDataManager.getInstance().getLoginUid();
  }
}
