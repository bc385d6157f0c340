/*
 * Opens a date/time picker dialog with a fixed year range and a preset time, and maps date format
 * patterns to picker modes.
 */
package com.uu.foundation.common.utils;

import android.content.Context;

import com.telnozo.view.pickerview.TimePickerView;
import com.telnozo.view.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickUtils {

    /**
     * 对话框选择时间
     */
    public static void timePicker(Context context, TimePickerView.OnTimeSelectListener selectListener, TimePickerView.Type type, Long nowTime) {
        timePicker(context, selectListener, null, type, nowTime);
    }


    public static void timePicker(Context context, TimePickerView.OnTimeSelectListener selectListener, OnDismissListener dismissListener, TimePickerView.Type type, Long nowTime) {
        TimePickerView pickerView = new TimePickerView(context, type);
        //控制时间范围
        int startTime = 1970;
        // The upper bound moves with the clock: it is the current year plus 40.
        int endTime = Calendar.getInstance().get(Calendar.YEAR) + 40;
        pickerView.setRange(startTime, endTime);
        // A null or zero nowTime opens the picker at the current time, so epoch 0 itself cannot be
        // preset.
        if (nowTime != null && !nowTime.equals(0L)) {
            pickerView.setTime(new Date(nowTime));
        } else {
            pickerView.setTime(new Date());
        }
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        //时间选择后回调
        pickerView.setOnTimeSelectListener(selectListener);
        // dismissListener may be null; the four-argument overload passes null.
        pickerView.setOnDismissListener(dismissListener);
        pickerView.show();
    }

    /**
     * Matches the pattern exactly and case-sensitively. "yyyyMMdd" gives YEAR_MONTH_DAY and "hhmm"
     * or "HHmm" gives HOURS_MINS. Null or any unknown pattern, such as "yyyy-MM-dd", falls back to
     * ALL.
     */
    public static TimePickerView.Type getTimerPicker(String format) {
        if (format == null) {
            return TimePickerView.Type.ALL;
        } else if (format.equals("yyyyMMdd HHmm")) {
            return TimePickerView.Type.ALL;
        } else if (format.equals("yyyyMMdd")) {
            return TimePickerView.Type.YEAR_MONTH_DAY;
        } else if (format.equals("yyyyMM")) {
            return TimePickerView.Type.YEAR_MONTH;
        } else if (format.equals("hhmm") || format.equals("HHmm")) {
            return TimePickerView.Type.HOURS_MINS;
        } else {
            return TimePickerView.Type.ALL;
        }
    }

}
