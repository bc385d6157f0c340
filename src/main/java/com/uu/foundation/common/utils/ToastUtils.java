/*
 * Shows toasts with the application context, so callers need no Activity; it must run on a Looper
 * thread, normally the main one.
 */
package com.uu.foundation.common.utils;

import android.widget.Toast;

import com.uu.foundation.application.AppContextUtils;

public class ToastUtils {

    public static void showLongToast(String message) {
        Toast.makeText(AppContextUtils.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String message) {
        Toast.makeText(AppContextUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
