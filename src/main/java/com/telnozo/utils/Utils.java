/*
 * Shows the soft keyboard when a view gains focus and hides it when focus is lost; the arguments
 * match those of a focus-change callback.
 */
package com.telnozo.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    /**
     * 获得焦点时弹出软键盘，否则收起
     */
    public static void onFocusChange(View view, boolean hasFocus) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes through the view's window token with no flags, so it closes the keyboard
            // for that window.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
