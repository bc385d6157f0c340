/*
 * Month calendar widget: a header row (previous arrow, "year年month月" title, next arrow) above a
 * seven-column RecyclerView grid. The arrows move currentMonth by one month; showMonth updates the
 * title and rebinds the grid through the inner DaysAdapter. The adapter maps grid positions to
 * days, leaving blank cells before the first day so that Sunday is the first column. Tapping a day
 * goes through onDayClick. There, the optional OnMonthDayActionListener can veto the selection, is
 * told the new selection, and also decorates each bound cell. selectedDays is shared state read by
 * every bind.
 */
package com.sybemex.cosmocalendar.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybemex.cosmocalendar.adapter.viewholder.DayHolder;
import com.sybemex.cosmocalendar.listeners.OnMonthChangeListener;
import com.sybemex.cosmocalendar.listeners.OnMonthDayActionListener;
import com.sybemex.cosmocalendar.model.Day;
import com.sybemex.cosmocalendar.model.Month;
import com.sybemex.cosmocalendar.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历：一屏一个月，左右箭头翻月，点击选择日期，每个日期格子由OnMonthDayActionListener绘制
 */
public class CalendarView extends LinearLayout {

    /** 单选 */
    public static final int SELECTION_TYPE_SINGLE = 0;

    private final SettingsManager settingsManager = new SettingsManager();
    private final List<Day> selectedDays = new ArrayList<>();
    private final TextView tvMonth;
    private final RecyclerView rvDays;
    /**
     * Initialized before the constructor body runs, so the calendar first shows the month
     * containing the current date.
     */
    private Month currentMonth = new Month(Calendar.getInstance());
    private int selectionType = SELECTION_TYPE_SINGLE;
    /**
     * Passed to each DayHolder when it is created. Set it before the grid first lays out, or
     * existing cells keep the old color.
     */
    private int disabledDaySubTextColor;
    private OnMonthDayActionListener onMonthDayActionListener;
    private OnMonthChangeListener onMonthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView previous = arrow("‹", -1);
        tvMonth = new TextView(context);
        tvMonth.setTextSize(16);
        TextView next = arrow("›", 1);
        header.addView(previous);
        header.addView(tvMonth);
        header.addView(next);
        addView(header);
        rvDays = new RecyclerView(context);
        rvDays.setLayoutManager(new GridLayoutManager(context, 7));
        rvDays.setAdapter(new DaysAdapter());
        addView(rvDays);
        // This must come last: showMonth writes to tvMonth and reloads through rvDays's adapter,
        // so both must exist first.
        showMonth(currentMonth);
    }

    private TextView arrow(String text, final int monthOffset) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(22);
        arrow.setPadding(40, 10, 40, 10);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(monthOffset);
            }
        });
        return arrow;
    }

    private void moveMonth(int offset) {
        // The first day's Calendar is cloned so that adding months does not change the Month still
        // held in currentMonth.
        Calendar calendar = (Calendar) currentMonth.getFirstDay().getCalendar().clone();
        // Calendar.add carries over into the year, so month index 11 plus 1 gives index 0 of the
        // next year.
        calendar.add(Calendar.MONTH, offset);
        showMonth(new Month(calendar));
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChanged(currentMonth);
        }
    }

    private void showMonth(Month month) {
        currentMonth = month;
        // Calendar.MONTH is zero-based, so index 0 is shown as "1月".
        tvMonth.setText(month.getFirstDay().getCalendar().get(Calendar.YEAR) + "年"
                + (month.getFirstDay().getCalendar().get(Calendar.MONTH) + 1) + "月");
        reloadCalendar();
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * 只有横向翻页
     */
    public void setCalendarOrientation(int orientation) {
    }

    /**
     * @param colorRes 不可选日期小字的颜色资源
     */
    public void setDisabledDaySubTextColor(int colorRes) {
        // Takes a color resource id, not a color value; 0 means the holder falls back to gray.
        disabledDaySubTextColor = colorRes;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public Month getCurrentMonth() {
        return currentMonth;
    }

    public Month getNextMonth() {
        return currentMonth.next();
    }

    public void reloadCalendar() {
        rvDays.getAdapter().notifyDataSetChanged();
    }

    public void clearSelections() {
        selectedDays.clear();
        reloadCalendar();
    }

    public List<Day> getSelectedDays() {
        // Returns the live internal list, so changes made by the caller change what the grid shows
        // as selected.
        return selectedDays;
    }

    public void setOnMonthDayActionListener(OnMonthDayActionListener onMonthDayActionListener) {
        this.onMonthDayActionListener = onMonthDayActionListener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener;
    }

    private int leadingBlanks() {
        // DAY_OF_WEEK counts from SUNDAY = 1, so a month starting on Wednesday (4) gets 3 blank
        // cells, and one starting on Sunday gets none.
        return currentMonth.getFirstDay().getCalendar().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private Day dayAt(int position) {
        // Converts a grid position into an index into the month's day list. With 3 blanks,
        // position 3 gives index 0 and positions 0 to 2 give null (blank cells).
        int index = position - leadingBlanks();
        return index < 0 ? null : currentMonth.getDays().get(index);
    }

    private boolean isSelected(Day day) {
        for (Day selected : selectedDays) {
            // Compares Calendars rather than Day objects. Calendar.equals also compares the exact
            // instant and calendar settings, so only days with identical Calendars match.
            if (selected.getCalendar().equals(day.getCalendar())) {
                return true;
            }
        }
        return false;
    }

    private void onDayClick(Day day) {
        // With a listener set, the tap goes ahead only if onWillDidSelect returns Boolean.TRUE. A
        // false or null return ignores the tap.
        if (onMonthDayActionListener != null && !Boolean.TRUE.equals(onMonthDayActionListener.onWillDidSelect(day))) {
            return;
        }
        boolean wasSelected = isSelected(day);
        // In single mode the list is emptied first. Tapping an unselected day leaves just that day
        // selected; tapping the already-selected day leaves nothing selected.
        if (selectionType == SELECTION_TYPE_SINGLE) {
            selectedDays.clear();
        }
        if (!wasSelected) {
            selectedDays.add(day);
        } else if (selectionType != SELECTION_TYPE_SINGLE) {
            // In other selection types, tapping a selected day removes it and tapping any other
            // day adds it to the list.
            selectedDays.remove(day);
        }
        reloadCalendar();
        // The grid is reloaded before the listener runs, so the listener sees the updated list and
        // an up-to-date display.
        if (onMonthDayActionListener != null) {
            onMonthDayActionListener.onDidSelect(selectedDays);
        }
    }

    private class DaysAdapter extends RecyclerView.Adapter<DayHolder> {

        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout itemView = new LinearLayout(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each new cell gets the disabled sub-text color as it stands at creation time.
            return new DayHolder(itemView, disabledDaySubTextColor);
        }

        @Override
        public void onBindViewHolder(final DayHolder holder, int position) {
            final Day day = dayAt(position);
            if (day == null) {
                holder.bind("", false);
                // The click listener is removed so that a recycled blank cell cannot select the
                // day it showed before.
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.bind(String.valueOf(day.getCalendar().get(Calendar.DAY_OF_MONTH)), isSelected(day));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(day);
                }
            });
            // The listener runs after bind, so anything it sets (sub text, greyed-out colors)
            // overrides the defaults from bind.
            if (onMonthDayActionListener != null) {
                onMonthDayActionListener.onBindDayHolder(day, holder);
            }
        }

        @Override
        public int getItemCount() {
            // Blank lead cells plus the month's days. For example, 3 blanks plus 31 days gives 34
            // cells across 5 rows of 7.
            return leadingBlanks() + currentMonth.getDays().size();
        }
    }
}
