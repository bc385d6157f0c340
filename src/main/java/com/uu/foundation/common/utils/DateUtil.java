/*
 * Date helpers that all go through a new SimpleDateFormat with Locale.CHINA, in the default time
 * zone.
 */
package com.uu.foundation.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getDateString(String format, long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; millis are
        // epoch milliseconds.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurDateStr(String format) {
        return getDateString(format, System.currentTimeMillis());
    }

    public static String date2Str(Calendar calendar, String format) {
        return getDateString(format, calendar.getTimeInMillis());
    }

    /**
     * @return 解析失败返回null
     */
    public static Calendar str2Calendar(String text, String format) {
        try {
            // Any failure, including null text or an invalid pattern, is caught and returns null.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(text));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }
}
