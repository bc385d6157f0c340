/*
 * Serializable user record with public fields; the fixed serialVersionUID keeps passed or stored
 * copies matching the class while its layout stays compatible.
 */
package com.uu.leasingCarClient.user.model.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class UserBean implements Serializable {
    public static final long serialVersionUID = 10021L;

    public Long id;
    public String mobile;
    public String nickname;
    public String avatar;
}
