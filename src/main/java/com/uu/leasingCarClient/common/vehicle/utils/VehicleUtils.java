/*
 * Builds the vehicle module's storage key: moduleSpKey appends _sp to sModuleKey, giving
 * VehicleModule_sp by default.
 */
package com.uu.leasingCarClient.common.vehicle.utils;

public class VehicleUtils {

    public static String sModuleKey = "VehicleModule";
    // 模块级别的数据存储为sp.
    static public String moduleSpKey() {
        return sModuleKey + "_sp";
    }
}
