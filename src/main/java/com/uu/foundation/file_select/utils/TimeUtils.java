/*
 * Formats timestamps with a pattern in Locale.CHINA.
 */
package com.uu.foundation.file_select.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String timeFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 照片的日期（文件修改时间）
     */
    public static String formatPhotoDate(String filePath) {
        // lastModified is 0 for a missing file, so that case formats as the epoch date in the
        // default time zone rather than failing.
        return timeFormat(new File(filePath).lastModified(), "yyyy-MM-dd");
    }
}
