/*
 * Callbacks for login and logout success, plus string constants equal to those two method names.
 */
package com.uu.leasingCarClient.login.utils;

public interface LoginStatusListener {

    String sMethod_loginSuccess = "loginSuccess";

    String sMethod_logoutSuccess = "logoutSuccess";

    void loginSuccess();

    void logoutSuccess();
}
