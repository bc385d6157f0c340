/*
 * Shows a time-picker dialog whose wheels are chosen from a format string and bounded by start and
 * end times, then hands the picked Date to a listener. pickTime builds the view and stores the
 * range, initial time, cyclic flag and listener in fields. Only show pushes them into
 * NewWheelTime. On submit, the wheels' text is parsed back with NewWheelTime.dateFormat.
 */
package com.telnozo.view.pickerview;

import android.content.Context;

import com.pridavio.faucet.R;
import com.telnozo.view.pickerview.view.BasePickerView;
import com.telnozo.view.pickerview.view.NewWheelTime;
import com.uu.foundation.common.utils.TimePickUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：年月日、时分可切换，限定在开始与结束时间之间
 */
public class NewTimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NewWheelTime wheelTime;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar time = Calendar.getInstance();
    private boolean cyclic;
    private OnTimeSelectListener onTimeSelectListener;

    public NewTimePickerView(Context context, Type type) {
        super(context, R.layout.new_pickerview_time);
        wheelTime = new NewWheelTime(contentView, type);
    }

    /**
     * @param format 时间格式，决定显示的滚轮（见TimePickUtils.getTimerPicker）
     */
    public static void pickTime(Context context, Long currentTime, long startTime, long endTime, boolean cyclic,
                                String format, OnTimeSelectListener listener) {
        // The picker type is looked up by name, so the enum that TimePickUtils returns must share
        // constant names with Type, or valueOf throws IllegalArgumentException.
        NewTimePickerView pickerView = new NewTimePickerView(context, Type.valueOf(TimePickUtils.getTimerPicker(format).name()));
        pickerView.setRange(calendar(startTime), calendar(endTime));
        // A null current time falls back to the current system time.
        pickerView.setTime(currentTime != null ? currentTime : System.currentTimeMillis());
        pickerView.setCyclic(cyclic);
        pickerView.onTimeSelectListener = listener;
        pickerView.show();
    }

    protected static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Must run before show, since show passes both bounds to the wheels; the Calendars are stored
     * as given.
     */
    protected void setRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    protected void setTime(long millis) {
        time = calendar(millis);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    protected void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    @Override
    public void show() {
        // Wheel state is set here rather than in the setters, so changes made after show take
        // effect only on the next show.
        wheelTime.setPicker(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), startDate, endDate);
        wheelTime.setCyclic(cyclic);
        super.show();
    }

    @Override
    protected void onSubmit() {
        if (onTimeSelectListener != null) {
            try {
                // A ParseException is only printed, and the listener is then not called.
                onTimeSelectListener.onTimeSelect(NewWheelTime.dateFormat.parse(wheelTime.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
