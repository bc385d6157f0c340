/*
 * Callback that receives the month a calendar has just switched to, after the switch is made.
 */
package com.sybemex.cosmocalendar.listeners;

import com.sybemex.cosmocalendar.model.Month;

public interface OnMonthChangeListener {
    void onMonthChanged(Month month);
}
