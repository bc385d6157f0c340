/*
 * User profile whose id and mobile have no accessors, so only reflection sets or reads them;
 * nickname has a getter only, and avatar can also be replaced through setAvatar.
 */
package com.uu.leasingCarClient.user.model.db;

/**
 * 用户资料，原样交给资料页面
 */
public class UserModel {
    private Long id;
    private String mobile;
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
