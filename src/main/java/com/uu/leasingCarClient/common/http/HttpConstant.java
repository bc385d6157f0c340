/*
 * Holds mutable static endpoint settings; the API prefix is read once when the class loads, from
 * the uu.httpPrefix system property, or else the default.
 */
package com.uu.leasingCarClient.common.http;

public class HttpConstant {

    /** WapHttp地址前缀 */
    public static String sWapHttpPrefix = "https://wap.carhire.example/app/";

    /** 当前接口版本号 */
    public static int sHttpVersion = 1;

    /** Http地址前缀 */
    public static String sHttpPrefix = System.getProperty("uu.httpPrefix", "https://api.carhire.example/");

}
