/*
 * Adds a public token field to UserBean's fields and marks it Serializable.
 */
package com.uu.leasingCarClient.login.model.bean;

import com.uu.leasingCarClient.user.model.bean.UserBean;

import java.io.Serializable;

public class LoginBean extends UserBean implements Serializable{

    public String token;

}
