/*
 * Converts dp to pixels; adding 0.5 makes the int cast round, so 3dp at density 1.5 gives 5 px.
 */
package com.uu.foundation.common.utils;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
