/*
 * Builds the wallet module's preference key by appending _sp to privateModule(sModuleKey).
 */
package com.uu.leasingCarClient.wallet.utils;

import com.uu.foundation.common.utils.CommonUtils;

public class WalletUtils extends CommonUtils {

    public static final String sModuleKey = "WalletModule";

    /**
     * Computed on each call, because this class does not cache the result of privateModule.
     */
    public static String moduleSpKey() {
        return privateModule(sModuleKey) + "_sp";
    }
}
