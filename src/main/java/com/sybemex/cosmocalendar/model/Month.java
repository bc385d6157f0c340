/*
 * Lists every day of the month holding a given date as midnight Calendars cloned from day 1, and
 * builds the next month starting from that first day.
 */
package com.sybemex.cosmocalendar.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一个月的所有日期
 */
public class Month {

    private final List<Day> days = new ArrayList<>();

    public Month(Calendar anyDay) {
        // Works on a clone so the caller's Calendar is not changed, then moves it to midnight on
        // day 1.
        Calendar first = (Calendar) anyDay.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < count; i++) {
            Calendar day = (Calendar) first.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            days.add(new Day(day));
        }
    }

    public Day getFirstDay() {
        return days.get(0);
    }

    public List<Day> getDays() {
        return days;
    }

    public Month next() {
        Calendar calendar = (Calendar) getFirstDay().getCalendar().clone();
        calendar.add(Calendar.MONTH, 1);
        return new Month(calendar);
    }
}
