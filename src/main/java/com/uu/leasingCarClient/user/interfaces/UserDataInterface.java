/*
 * Observer callback, and its event name, for user data changes.
 */
package com.uu.leasingCarClient.user.interfaces;

public interface UserDataInterface {

    String sUserDataChange = "onUserDataChange";

    void onUserDataChange(Long uid);
}
