/*
 * Builds preference helpers per module; each login call creates a new SPUtils named by
 * SpConstant.sModuleLogin.
 */
package com.uu.foundation.sp;

public class SpDataManager {

    public static SPUtils getSpForLogin() {
        return new SPUtils(SpConstant.sModuleLogin);
    }

}
