/*
 * Writes warning-level messages to the Android log under one fixed tag.
 */
package com.telnozo.utils;

import android.util.Log;

public class log {

    private static final String TAG = "telnozo";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
