/*
 * Robolectric tests drive the picker dialogs with synthetic touch drags and submit clicks, then
 * check what the listeners received. The time picker tests check that day and hour drags move the
 * picked date, and that minutes and years are held within the start and end bounds. The options
 * test checks that a single-column picker reports the dragged index.
 */
package com.telnozo.view.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pridavio.faucet.R;
import com.uu.foundation.application.UApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = UApplication.class)
public class PickerViewTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A single-element array lets the anonymous listener store the result.
     */
    private final Date[] picked = new Date[1];

    /** 拖动滚轮 items 项（正数向后） */
    private static void drag(View wheel, int items, float itemHeight) {
        long time = SystemClock.uptimeMillis();
        // Moves the finger up by items × itemHeight from y 200, e.g. 3 items at 48px ends at 56.
        // An upward drag advances to later items and a negative count goes back. itemHeight must
        // match the wheel's row height for the step count to hold.
        float end = 200 - items * itemHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10, end, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, end, 0));
    }

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the same arguments always give the same
        // millis; month is 1-based here.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private Dialog pickTime(long current, long start, long end, String format) {
        NewTimePickerView.pickTime(activity, current, start, end, false, format, new NewTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                picked[0] = date;
            }
        });
        // pickTime shows its dialog itself, so the newest dialog is the picker's.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void timePickerHandsOnThePickedDateAndHour() {
        // The range is wide enough that neither bound limits the drags.
        Dialog dialog = pickTime(millis(2030, 5, 10, 10, 0), millis(2026, 1, 1, 0, 0), millis(2126, 1, 1, 0, 0), null);
        dialog.findViewById(R.id.hs).performClick();
        drag(dialog.findViewById(R.id.day), 3, 48);
        drag(dialog.findViewById(R.id.hour), 2, 48);
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Three days and two hours later, 10 May 10:00 becomes 13 May 12:00, and submitting also
        // closes the dialog.
        assertEquals(millis(2030, 5, 13, 12, 0), picked[0].getTime());
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void timePickerStaysWithinItsBounds() {
        long start = millis(2030, 5, 10, 10, 30);
        Dialog dialog = pickTime(millis(2030, 5, 10, 10, 40), start, millis(2030, 5, 10, 11, 15), "HHmm");
        // Dragging 20 minutes back from :40 would pass the start at 10:30, so the minute stops at
        // 30.
        drag(dialog.findViewById(R.id.min), -20, 48);
        dialog.findViewById(R.id.btnSubmit).performClick();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(picked[0]);
        assertEquals(10, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals("minutes stop at the start's 30", 30, calendar.get(Calendar.MINUTE));

        dialog = pickTime(millis(2030, 5, 10, 10, 40), start, millis(2030, 5, 10, 11, 15), "HHmm");
        // Five hours forward is limited to hour 11, the end's hour; forty minutes forward then
        // stops at the end's minute 15.
        drag(dialog.findViewById(R.id.hour), 5, 48);
        drag(dialog.findViewById(R.id.min), 40, 48);
        dialog.findViewById(R.id.btnSubmit).performClick();
        calendar.setTime(picked[0]);
        assertEquals(11, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals("minutes stop at the end's 15", 15, calendar.get(Calendar.MINUTE));

        dialog = pickTime(millis(2031, 5, 10, 8, 0), start, millis(2126, 1, 1, 0, 0), null);
        // One year back from 2031 lands in the start's year, where 10 May 08:00 lies before the
        // start, so the submitted time equals the start.
        drag(dialog.findViewById(R.id.year), -1, 48);
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("back in the start's year the time starts at the start", start, picked[0].getTime());
    }

    @Test
    public void optionsPickerHandsOnThePickedOption() {
        final int[] options = {-1};
        OptionsPickerView<String> pickerView = new OptionsPickerView<>(activity);
        pickerView.setPicker(new ArrayList<>(Arrays.asList("经济型", "舒适型", "商务型")), null, null, true);
        pickerView.setCyclic(false, false, false);
        pickerView.setSelectOptions(0, 0, 0);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                options[0] = options1;
            }
        });
        pickerView.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dragging two 40px rows forward from option 0 selects index 2, the last of the three.
        drag(dialog.findViewById(R.id.options1), 2, 40);
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(2, options[0]);
    }
}
