/*
 * Robolectric tests for the calendar view and its month model. One test shows a calendar at
 * 700×1400 where only even days carry a price and can be selected. It picks days by clicking
 * cells, moves to the next month through the header, and checks the listener events in order. The
 * other test checks month edges: December rolling into January, and February in leap and common
 * years.
 */
package com.sybemex.cosmocalendar.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybemex.cosmocalendar.adapter.viewholder.DayHolder;
import com.sybemex.cosmocalendar.listeners.OnMonthChangeListener;
import com.sybemex.cosmocalendar.listeners.OnMonthDayActionListener;
import com.sybemex.cosmocalendar.model.Day;
import com.sybemex.cosmocalendar.model.Month;
import com.uu.foundation.application.UApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = UApplication.class)
public class CalendarViewTest {

    /**
     * Listener callbacks in arrival order, compared as a whole at the end of the first test.
     */
    private final List<String> events = new ArrayList<>();

    private CalendarView showCalendar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendarView = new CalendarView(activity, null);
        // The assertions below expect a single selected day after two picks under this selection
        // type.
        calendarView.setSelectionType(0);
        calendarView.setOnMonthDayActionListener(new OnMonthDayActionListener() {
            @Override
            public Boolean onWillDidSelect(Day day) {
                // Odd days are refused, so clicking day 3 leaves the selection empty.
                return day.getCalendar().get(Calendar.DAY_OF_MONTH) % 2 == 0;
            }

            @Override
            public void onBindDayHolder(Day day, DayHolder dayHolder) {
                // Even days get a price label and odd days are drawn unselectable, matching
                // onWillDidSelect.
                if (day.getCalendar().get(Calendar.DAY_OF_MONTH) % 2 == 0) {
                    dayHolder.setSubTextString("¥300");
                } else {
                    dayHolder.setDayTextUnSelect();
                }
            }

            @Override
            public void onDidSelect(List<Day> selectedDays) {
                events.add("picked " + selectedDays.get(0).getCalendar().get(Calendar.DAY_OF_MONTH));
            }
        });
        calendarView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                events.add("month " + (month.getFirstDay().getCalendar().get(Calendar.MONTH) + 1));
            }
        });
        activity.setContentView(calendarView);
        // Measuring and laying out by hand creates the RecyclerView's child cells, so they can be
        // found and clicked.
        calendarView.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        calendarView.layout(0, 0, 700, 1400);
        return calendarView;
    }

    private static ViewGroup dayCell(CalendarView calendarView, int dayOfMonth) {
        // Relies on the view's structure: child 0 is the header and child 1 the day grid, and each
        // cell's first child shows the day number.
        RecyclerView days = (RecyclerView) calendarView.getChildAt(1);
        for (int i = 0; i < days.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) days.getChildAt(i);
            if (String.valueOf(dayOfMonth).equals(((TextView) cell.getChildAt(0)).getText().toString())) {
                return cell;
            }
        }
        // Only cells currently laid out are searched, so a day outside the visible grid fails
        // here.
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    @Test
    public void showsAMonthMovesToTheNextAndReportsPickedDays() {
        CalendarView calendarView = showCalendar();
        Calendar now = Calendar.getInstance();
        TextView title = (TextView) ((ViewGroup) calendarView.getChildAt(0)).getChildAt(1);
        // The title is the year, 年, the month and 月; Calendar months are 0-based, hence the +1.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        assertEquals("¥300", ((TextView) dayCell(calendarView, 2).getChildAt(1)).getText().toString());

        dayCell(calendarView, 3).performClick();
        assertTrue("a day without a price can't be picked", calendarView.getSelectedDays().isEmpty());
        dayCell(calendarView, 4).performClick();
        dayCell(calendarView, 6).performClick();
        assertEquals(1, calendarView.getSelectedDays().size());
        assertEquals(6, calendarView.getSelectedDays().get(0).getCalendar().get(Calendar.DAY_OF_MONTH));

        // Read before clicking header child 2, the next-month control, so the expected month is
        // fixed before the view moves.
        Month next = calendarView.getNextMonth();
        ((ViewGroup) calendarView.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(next.getFirstDay().getCalendar(), calendarView.getCurrentMonth().getFirstDay().getCalendar());
        // Expects exactly two picks and then one month change; the refused click on day 3 adds no
        // event.
        assertEquals("[picked 4, picked 6, month " + (next.getFirstDay().getCalendar().get(Calendar.MONTH) + 1) + "]",
                events.toString());
    }

    @Test
    public void monthsKeepTheirEdges() {
        Calendar december = Calendar.getInstance();
        // Any December day works, since Month moves to day 1 first; next() must carry the year
        // over to January 2031, which has 31 days.
        december.set(2030, Calendar.DECEMBER, 15);
        Month next = new Month(december).next();
        assertEquals(2031, next.getFirstDay().getCalendar().get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, next.getFirstDay().getCalendar().get(Calendar.MONTH));
        assertEquals(31, next.getDays().size());

        Calendar february = Calendar.getInstance();
        february.set(2028, Calendar.FEBRUARY, 29);
        // 2028 is a leap year, so February has 29 days; 2030 has 28.
        assertEquals(29, new Month(february).getDays().size());
        february.set(2030, Calendar.FEBRUARY, 1);
        assertEquals(28, new Month(february).getDays().size());
    }
}
