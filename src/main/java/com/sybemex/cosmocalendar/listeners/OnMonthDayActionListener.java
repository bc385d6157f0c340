/*
 * Callbacks for a month's days: one asked before a day is selected, one per day holder bind, one
 * receiving the selected days.
 */
package com.sybemex.cosmocalendar.listeners;

import com.sybemex.cosmocalendar.adapter.viewholder.DayHolder;
import com.sybemex.cosmocalendar.model.Day;

import java.util.List;

public interface OnMonthDayActionListener {
    /**
     * The return type is a boxed Boolean, so an implementation may return null as well as true or
     * false.
     */
    Boolean onWillDidSelect(Day day);

    void onBindDayHolder(Day day, DayHolder dayHolder);

    void onDidSelect(List<Day> selectedDays);
}
