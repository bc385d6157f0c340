/*
 * Time picker that adapts an older-style API onto NewTimePickerView. It maps its Type onto the
 * parent's by constant name, turns a year range into start and end Calendars, and wraps its own
 * listener interface into the parent's.
 */
package com.telnozo.view.pickerview;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器，年份范围由setRange给出
 */
public class TimePickerView extends NewTimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public TimePickerView(Context context, Type type) {
        // Enum.valueOf matches by name, so each constant here needs a constant with the same name
        // in NewTimePickerView.Type, or an IllegalArgumentException is thrown.
        super(context, NewTimePickerView.Type.valueOf(type.name()));
    }

    public void setRange(int startYear, int endYear) {
        Calendar start = Calendar.getInstance();
        // Calendar.set with these five fields leaves seconds and milliseconds from the current
        // time. For example, setRange(2000, 2030) spans 1 January 2000 00:00 to 31 December 2030
        // 23:59 plus those leftover seconds.
        start.set(startYear, Calendar.JANUARY, 1, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(endYear, Calendar.DECEMBER, 31, 23, 59);
        setRange(start, end);
    }

    public void setTime(Date date) {
        // Passes the date on as epoch milliseconds.
        setTime(date.getTime());
    }

    public void setOnTimeSelectListener(final OnTimeSelectListener listener) {
        // A null listener is passed through as null; otherwise an adapter forwards each selected
        // Date unchanged.
        super.setOnTimeSelectListener(listener == null ? null : new NewTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                listener.onTimeSelect(date);
            }
        });
    }
}
