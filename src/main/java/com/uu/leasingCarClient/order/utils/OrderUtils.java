/*
 * Derives keys from CommonUtils.privateModule("OrderModule"), and moduleSpKey appends "_sp" to
 * that same result.
 */
package com.uu.leasingCarClient.order.utils;

import com.uu.foundation.common.utils.CommonUtils;

public class OrderUtils extends CommonUtils {

    public static final String sModuleKey = "OrderModule";


    public static String moduleSpKey(){
        return privateModule(sModuleKey) + "_sp";
    }

    public static String orderPrivateModule() {
        return privateModule(sModuleKey);
    }
}
