/*
 * A response model with one boxed Long id, which may be null.
 */
package com.uu.leasingCarClient.login.model.http.response;

public class LoginRegisterResponse {

    public Long id;
}
