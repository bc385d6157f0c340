/*
 * Mutable static settings: API prefixes, an API version and the response code HttpCallBack treats
 * as token timeout.
 */
package com.uu.foundation.common.http;

public class HttpConstant {

    //wap版api前缀
    public static String sWapHttpPrefix = "";

    public static int sHttpVersion = 1;

    public static String sHttpPrefix = "";

    public static int TOKEN_TIMEOUT = 401;

}
