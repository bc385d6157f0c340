/*
 * Holds two fixed string keys: the common module's name and the base name of its stored settings.
 */
package com.uu.leasingCarClient.common.city.utils;

public class CityUtils {

    /** 模块SP存储基名 */
    public static final String sModuleSpKey = "CommonModule_sp";

    /** 模块Key */
    public static final String sModuleKey = "CommonModule";

}
