/*
 * Makes a per-user key from the module name, "_" and the login manager's mUid, e.g. "cache_42".
 */
package com.uu.foundation.common.utils;

import com.uu.foundation.application.AppContextUtils;

public class CommonUtils {

    protected static String privateModule(String module) {
        Long uid = AppContextUtils.getLoginManager().mUid;
        return module + "_" + uid;
    }

}
