/*
 * Static holder for the application Context, the currently resumed Activity and the app's login
 * manager. UApplication fills the first two directly through package access; setLoginManager fills
 * the third. Each getter returns null until its value has been set.
 */
package com.uu.foundation.application;

import android.app.Activity;
import android.content.Context;

import com.uu.foundation.login.manager.LoginBaseDataManager;

/**
 * 全局上下文：应用Context、前台Activity、应用的登录模块
 */
public class AppContextUtils {

    /**
     * Package-private so UApplication can assign it in onCreate.
     */
    static Context sContext;

    /**
     * Cleared when the activity it holds pauses, so it is null whenever no activity is resumed.
     */
    static Activity sTopActivity;

    private static LoginBaseDataManager sLoginManager;

    public static Context getContext() {
        return sContext;
    }

    public static Activity getTopActivity() {
        return sTopActivity;
    }

    public static LoginBaseDataManager getLoginManager() {
        return sLoginManager;
    }

    public static void setLoginManager(LoginBaseDataManager loginManager) {
        sLoginManager = loginManager;
    }
}
