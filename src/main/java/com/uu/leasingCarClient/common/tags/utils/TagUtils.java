/*
 * Names for the module's database and its preferences store.
 */
package com.uu.leasingCarClient.common.tags.utils;

public class TagUtils {

    public static final String sModuleKey = "CommonModule";
    public static final String sModuleSpKey = "CommonModule_sp";

}
