/*
 * Starts an intent directly when the user is logged in; otherwise starts LoginActivity carrying
 * the intent, so it can be opened after login.
 */
package com.uu.leasingCarClient.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uu.leasingCarClient.login.controller.LoginActivity;
import com.uu.leasingCarClient.login.model.LoginDataManager;

/**
 * 需要登录的跳转：已登录直接打开，否则先登录，登录成功后再打开
 */
public class LoginManager {

    public static void starIntentNeedLogin(Context context, Intent intent) {
        // A non-activity context can only start activities in a new task. The flag is set on the
        // target before it is wrapped, so it still applies when LoginActivity starts it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (LoginDataManager.getInstance().isLogin()) {
            context.startActivity(intent);
        } else {
            Intent login = new Intent(context, LoginActivity.class);
            login.putExtra(LoginActivity.sTargetIntentKey, intent);
            if (!(context instanceof Activity)) {
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(login);
        }
    }
}
