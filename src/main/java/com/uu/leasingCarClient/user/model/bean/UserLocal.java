/*
 * Holds the device-local user data that is kept between sessions, as two nullable city ids;
 * implementing Serializable lets the whole object be stored or passed as one value.
 */
package com.uu.leasingCarClient.user.model.bean;

import java.io.Serializable;

/**
 * 用户本地的数据，需要保存的数据，例如，上次登录的城市信息等
 */

public class UserLocal implements Serializable {
    public Long mUserLocalCity;  // 用户定位的城市
    public Long mUserSelectCity; // 用户选择的城市
}
