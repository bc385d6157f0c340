/*
 * Shows the account-invalid prompt over the topmost activity and sends the user back to login when
 * they confirm. showPromptDialog posts to the main looper, so it can be called from any thread,
 * and mDialog keeps at most one live prompt. The confirm button asks the login manager to log out,
 * then starts its login activity from the activity the dialog was shown on.
 */
package com.uu.foundation.login.compat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.uu.foundation.application.AppContextUtils;
import com.uu.foundation.login.manager.LoginBaseDataManager;

/**
 * 账号失效（在其它设备登录）的提示：确认后退出登录并回到登录界面
 */
public class AccountCompat {

    private static AccountCompat accountCompat;

    private AlertDialog mDialog;

    public static synchronized AccountCompat getInstance() {
        if (accountCompat == null) {
            accountCompat = new AccountCompat();
        }
        return accountCompat;
    }

    public void showPromptDialog(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppContextUtils.getTopActivity();
                // Skipped when there is no top activity, or when a prompt is already showing on an
                // activity that isn't finishing. A prompt whose owner is finishing is replaced by
                // a new one on the current top activity.
                if (activity == null || (mDialog != null && mDialog.isShowing() && !mDialog.getOwnerActivity().isFinishing())) {
                    return;
                }
                mDialog = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                backToLogin(activity);
                            }
                        })
                        .create();
                mDialog.setOwnerActivity(activity);
                mDialog.show();
            }
        });
    }

    private void backToLogin(Activity activity) {
        LoginBaseDataManager loginManager = AppContextUtils.getLoginManager();
        // Without a login manager, tapping the button only closes the dialog.
        if (loginManager == null) {
            return;
        }
        loginManager.logoutRequest(null);
        activity.startActivity(new Intent(activity, loginManager.loginActivityClass()));
    }
}
