/*
 * Wraps a Calendar as a day value whose equality and hash delegate to that Calendar, so days match
 * only when their Calendars do.
 */
package com.sybemex.cosmocalendar.model;

import java.util.Calendar;

public class Day {

    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Day && calendar.equals(((Day) o).calendar);
    }

    @Override
    public int hashCode() {
        return calendar.hashCode();
    }
}
