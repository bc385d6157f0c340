/*
 * Drives five numeric wheels (year, month, day, hour, minute), found inside a supplied container
 * view, so that only date-times between a start and an end Calendar can be picked. setPicker
 * copies both bounds into fields, looks up the wheels and radio buttons, fills each wheel's range
 * around the default value, sets visibility by type, and then installs listeners. The listeners
 * cascade: a year or month change rebuilds the day range and fires the day listener, the day
 * listener rebuilds hours and minutes, and the hour listener rebuilds minutes. The picker type
 * decides which wheels show and how getTime fills the fields that are not shown. setPicker must
 * run before setCyclic, getTime or any listener, because the wheel fields stay null until it
 * assigns them.
 */
package com.telnozo.view.pickerview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridavio.faucet.R;
import com.telnozo.view.pickerview.NewTimePickerView.Type;
import com.telnozo.view.pickerview.adapter.NumericWheelAdapter;
import com.telnozo.view.pickerview.lib.WheelView;
import com.telnozo.view.pickerview.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewWheelTime {

    /**
     * Shared static formatter whose "yyyy-MM-dd HH:mm" pattern matches the string getTime builds,
     * so that string can be parsed back with it.
     */
    @SuppressLint("SimpleDateFormat")
    public static DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    /**
     * Container searched for the wheels and radio buttons; the search happens in setPicker, not
     * here.
     */
    private View view;
    /**
     * The bounds below are copied from the Calendars in setPicker; months keep Calendar's 0-based
     * numbering (January is 0), while the month wheel shows 1 to 12, so every comparison adds or
     * subtracts one.
     */
    private int start_year;
    private int end_year;
    private int start_month;
    private int end_month;
    private int start_day;
    private int end_day;
    private int start_hour;
    private int end_hour;
    private int start_min;
    private int end_min;

    /**
     * Assigned by setPicker from the container; null before that call.
     */
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    /**
     * Chooses which wheels defaulSet shows, whether onSelected updates the radio labels, and which
     * branch getTime uses.
     */
    private Type type;
    /**
     * Radio buttons whose text onSelected rewrites with the current date and time; only used for
     * Type.ALL.
     */
    private RadioButton ymd;
    private RadioButton hs;

    /**
     * 构造函数参数
     *
     * @param view 显示视图控件的容器
     * @param type 显示时间的格式
     */
    public NewWheelTime(View view, Type type) {
        super();
        this.view = view;
        this.type = type;
        // Only stores the container; no wheel is looked up until setPicker runs.
        setView(view);
    }

    /**
     * 设置时间显示
     *
     * @param year      默认年份
     * @param month     默认月份
     * @param day       默认天数
     * @param hour      默认小时
     * @param minute    默认分钟
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public void setPicker(int year, int month, int day, int hour, int minute,
                          Calendar startDate, Calendar endDate) {
        //设置最小时间
        this.start_year = startDate.get(Calendar.YEAR);
        // Kept 0-based as Calendar returns it; for example, a start in March stores 2 here.
        this.start_month = startDate.get(Calendar.MONTH);
        this.start_day = startDate.get(Calendar.DAY_OF_MONTH);
        this.start_hour = startDate.get(Calendar.HOUR_OF_DAY);
        this.start_min = startDate.get(Calendar.MINUTE);

        //设置最大时间
        this.end_year = endDate.get(Calendar.YEAR);
        this.end_month = endDate.get(Calendar.MONTH);
        this.end_day = endDate.get(Calendar.DAY_OF_MONTH);
        this.end_hour = endDate.get(Calendar.HOUR_OF_DAY);
        this.end_min = endDate.get(Calendar.MINUTE);


        // 1-based month numbers as strings with 31 and 30 days; a month in neither list is
        // February. Membership is tested with String.valueOf of the 1-based month.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // Context used only to load the wheel labels in bindDefaulDate.
        Context context = view.getContext();
        // 年
        wv_year = (WheelView) view.findViewById(R.id.year);

        // 日
        wv_day = (WheelView) view.findViewById(R.id.day);

        // 月
        wv_month = (WheelView) view.findViewById(R.id.month);

        // 时
        wv_hours = (WheelView) view.findViewById(R.id.hour);

        // 分
        wv_mins = (WheelView) view.findViewById(R.id.min);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        ymd = (RadioButton) view.findViewById(R.id.ymd);
        hs = (RadioButton) view.findViewById(R.id.hs);

        // Ranges and positions are set first and listeners attached afterwards, so each listener's
        // rebuild starts from wheels that already hold adapters; onSelected then fills the radio
        // labels from the initial values.
        bindDefaulDate(year, month, day, hour, minute, list_big, list_little, context);
        initListener(list_big, list_little);
        defaulSet(radioGroup);
        onSelected();
    }

    /**
     * Sets a fixed text size of 24 on every wheel and shows or hides wheels by type; a type
     * matching none of the branches leaves visibility as the layout had it.
     */
    private void defaulSet(RadioGroup radioGroup) {
        wv_day.setTextSize(24);
        wv_month.setTextSize(24);
        wv_year.setTextSize(24);
        wv_hours.setTextSize(24);
        wv_mins.setTextSize(24);
        if (type.equals(Type.ALL)) {
            // In ALL mode the radio group switches between the date wheels and the time wheels,
            // starting with the date wheels shown.
            radioGroup.setVisibility(View.VISIBLE);
            //年-月-日
            wv_year.setVisibility(View.VISIBLE);
            wv_month.setVisibility(View.VISIBLE);
            wv_day.setVisibility(View.VISIBLE);

            //时-分
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than ymd shows the hour and minute wheels instead of
                    // the date wheels.
                    if (checkedId == R.id.ymd) {
                        wv_year.setVisibility(View.VISIBLE);
                        wv_month.setVisibility(View.VISIBLE);
                        wv_day.setVisibility(View.VISIBLE);

                        wv_hours.setVisibility(View.GONE);
                        wv_mins.setVisibility(View.GONE);
                    } else {
                        wv_year.setVisibility(View.GONE);
                        wv_month.setVisibility(View.GONE);
                        wv_day.setVisibility(View.GONE);

                        wv_hours.setVisibility(View.VISIBLE);
                        wv_mins.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (type.equals(Type.YEAR_MONTH_DAY)) {
            radioGroup.setVisibility(View.GONE);
            //年-月-日
            wv_year.setVisibility(View.VISIBLE);
            wv_month.setVisibility(View.VISIBLE);
            wv_day.setVisibility(View.VISIBLE);

            //时-分
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        } else if (type.equals(Type.YEAR_MONTH)) {
            radioGroup.setVisibility(View.GONE);
            //年-月-日
            wv_year.setVisibility(View.VISIBLE);
            wv_month.setVisibility(View.VISIBLE);
            wv_day.setVisibility(View.GONE);

            //时-分
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        } else if (type.equals(Type.HOURS_MINS)) {
            radioGroup.setVisibility(View.GONE);
            //年-月-日
            wv_year.setVisibility(View.GONE);
            wv_month.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);

            //时-分
            wv_hours.setVisibility(View.VISIBLE);
            wv_mins.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds each wheel's range for the given default, narrowing a range to a bound only when
     * every larger field equals that bound. The month argument is 0-based. Example: start month 2
     * (March) in the start year gives months 3 to 12; a default month of 4 (May) then selects item
     * 4 + 1 - 3 = 2, which shows 5.
     */
    private void bindDefaulDate(int year, int month, int day, int hour, int minute, final List<String> list_big, final List<String> list_little, Context context) {

        // 年
        wv_year.setAdapter(new NumericWheelAdapter(start_year, end_year));// 设置"年"的显示数据
        wv_year.setLabel(context.getString(R.string.pickerview_year));// 添加文字
        // The year wheel starts at start_year, so the item index is the offset from it; a default
        // year before start_year would give a negative index.
        wv_year.setCurrentItem(year - start_year);// 初始化时显示的数据

        int start_mon = 1;
        int end_mon = 12;
        // The end check is nested so that when start and end fall in the same year both ends of
        // the month range narrow.
        if (year == start_year) {
            //重新设置月份
            start_mon = start_month + 1;
            if (year == end_year) {
                //重新设置月份
                end_mon = end_month + 1;
            }

        } else if (year == end_year) {
            //重新设置月份
            end_mon = end_month + 1;
        }
        // 月
        wv_month.setAdapter(new NumericWheelAdapter(start_mon, end_mon));
        wv_month.setLabel(context.getString(R.string.pickerview_month));
        wv_month.setCurrentItem(month + 1 - start_mon);
        // 日

        int start_d = 1;
        int end_d = 31;
        // Day upper bound: 31 for listed long months, 30 for listed short months, otherwise
        // February with the Gregorian rule (divisible by 4 but not by 100, or divisible by 400),
        // so 2000 gives 29 and 1900 gives 28.
        if (list_big.contains(String.valueOf(month + 1))) {

            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {

            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
            end_d = 30;
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                end_d = 29;
            } else {
                end_d = 28;
            }
        }
        // Days narrow only when the default year and month equal a bound; for example, a start day
        // of 15 in the start month gives days 15 to end_d and item day - 15.
        if (year == start_year && month == start_month) {
            start_d = start_day;
            if (year == end_year && month == end_month) {
                end_d = end_day;
            }
        } else if (year == end_year && month == end_month) {
            end_d = end_day;
        }
        wv_day.setAdapter(new NumericWheelAdapter(start_d, end_d));
        wv_day.setLabel(context.getString(R.string.pickerview_day));
        wv_day.setCurrentItem(day - start_d);


        // 时
        int start_h = 0;
        int end_h = 23;
        // Hours narrow only when the whole default date equals the start or end date, with the end
        // check nested for a range within one day.
        if (year == start_year && month == start_month && day == start_day) {
            start_h = start_hour;
            if (year == end_year && month == end_month && day == end_day) {
                end_h = end_hour;
            }
        } else if (year == end_year && month == end_month && day == end_day) {
            end_h = end_hour;
        }

        wv_hours.setAdapter(new NumericWheelAdapter(start_h, end_h));
        wv_hours.setLabel(context.getString(R.string.pickerview_hours));
        wv_hours.setCurrentItem(hour - start_h);


        // 分
        int start_m = 0;
        int end_m = 59;
        // Minutes narrow only when year, month, day and hour all equal a bound.
        if (year == start_year && month == start_month && day == start_day && hour == start_hour) {
            start_m = start_min;
            if (year == end_year && month == end_month && day == end_day && hour == end_hour) {
                end_m = end_min;
            }
        } else if (year == end_year && month == end_month && day == end_day && hour == end_hour) {
            end_m = end_min;
        }

        wv_mins.setAdapter(new NumericWheelAdapter(start_m, end_m));
        wv_mins.setLabel(context.getString(R.string.pickerview_minutes));
        wv_mins.setCurrentItem(minute - start_m);
    }

    /**
     * Attaches the cascading listeners; the month lists are captured by the anonymous listeners
     * for the day calculation.
     */
    private void initListener(final List<String> list_big, final List<String> list_little) {
        // 添加"年"监听
        OnItemSelectedListener wheelListener_year = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // The year is read from the wheel value rather than the index argument, so the
                // logic uses whatever the wheel shows.
                int year_num = wv_year.getCurrentValue();
                onSelected();
                // 判断大小月及是否闰年,用来确定"日"的数据

                int start_mon = 1;
                int end_mon = 12;
                // Same month narrowing as bindDefaulDate, applied to the newly chosen year.
                if (year_num == start_year) {
                    //重新设置月份
                    start_mon = start_month + 1;
                    if (year_num == end_year) {
                        //重新设置月份
                        end_mon = end_month + 1;
                    }

                } else if (year_num == end_year) {
                    //重新设置月份
                    end_mon = end_month + 1;
                }

                wv_month.setAdapter(new NumericWheelAdapter(start_mon, end_mon));
                // The month resets to the first item of the new range, so the day range below is
                // computed for that first month.
                wv_month.setCurrentItem(0);

                int start_d = 1;
                int end_d = 31;
                // wv_month.getCurrentValue() is 1-based, so it is compared directly with the
                // string lists and reduced by one before comparing with the 0-based bounds.
                if (list_big.contains(String.valueOf(wv_month.getCurrentValue()))) {
                    end_d = 31;
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentValue()))) {
                    end_d = 30;
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        end_d = 29;
                    } else {
                        end_d = 28;
                    }
                }
                if (year_num == start_year && wv_month.getCurrentValue() - 1 == start_month) {
                    start_d = start_day;
                    if (year_num == end_year && wv_month.getCurrentValue() - 1 == end_month) {
                        end_d = end_day;
                    }
                } else if (year_num == end_year && wv_month.getCurrentValue() - 1 == end_month) {
                    end_d = end_day;
                }
                wv_day.setAdapter(new NumericWheelAdapter(start_d, end_d));
                wv_day.setCurrentItem(0);
                // Resets the day to its first item and calls the day listener directly, so hours
                // and minutes are rebuilt for the new date; that listener is attached in this same
                // method before any scroll can happen.
                wv_day.getOnItemSelectedListener().onItemSelected(0);

            }
        };

        // 添加"月"监听
        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Converted back to 0-based so it can be compared with start_month and end_month.
                int month_num = wv_month.getCurrentValue() - 1;


                int start_d = 1;
                int end_d = 31;
                if (list_big.contains(String.valueOf(month_num + 1))) {
                    end_d = 31;
                } else if (list_little.contains(String.valueOf(month_num + 1))) {
                    end_d = 30;
                } else {
                    // The year is rebuilt as the item index plus start_year, the same offset
                    // bindDefaulDate uses when it positions the year wheel.
                    if (((wv_year.getCurrentItem() + start_year) % 4 == 0 && (wv_year
                            .getCurrentItem() + start_year) % 100 != 0)
                            || (wv_year.getCurrentItem() + start_year) % 400 == 0) {
                        end_d = 29;
                    } else {
                        end_d = 28;
                    }
                }
                if (wv_year.getCurrentItem() + start_year == start_year && month_num == start_month) {
                    start_d = start_day;
                    if (wv_year.getCurrentItem() + start_year == end_year && month_num == end_month) {
                        end_d = end_day;
                    }
                } else if (wv_year.getCurrentItem() + start_year == end_year && month_num == end_month) {
                    end_d = end_day;
                }

                wv_day.setAdapter(new NumericWheelAdapter(start_d, end_d));
                wv_day.setCurrentItem(0);
                // As in the year listener, firing the day listener cascades the rebuild down to
                // hours and minutes.
                wv_day.getOnItemSelectedListener().onItemSelected(0);
                onSelected();

            }
        };

        wv_year.setOnItemSelectedListener(wheelListener_year);
        wv_month.setOnItemSelectedListener(wheelListener_month);

        // 添加"日"监听
        OnItemSelectedListener wheelListener_day = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {

                // The hour is read before its adapter is replaced so that the previous choice can
                // be kept if it still fits.
                int year = wv_year.getCurrentValue();
                int month = wv_month.getCurrentValue();
                int day = wv_day.getCurrentValue();
                int hour = wv_hours.getCurrentValue();


                int start_h = 0;
                int end_h = 23;
                // The month is 1-based here, hence month - 1 against the stored bounds.
                if (year == start_year && month - 1 == start_month && day == start_day) {
                    start_h = start_hour;
                    if (year == end_year && month - 1 == end_month && day == end_day) {
                        end_h = end_hour;
                    }
                } else if (year == end_year && month - 1 == end_month && day == end_day) {
                    end_h = end_hour;
                }

                wv_hours.setAdapter(new NumericWheelAdapter(start_h, end_h));
                // Keeps the previous hour when it lies in the new range, otherwise moves to the
                // first item; for example, with range 9 to 23, a previous 12 becomes item 3 and a
                // previous 5 becomes item 0, showing 9.
                if (hour <= end_h && hour >= start_h) {
                    wv_hours.setCurrentItem(hour - start_h);
                } else {
                    wv_hours.setCurrentItem(0);
                }

                // Reread after clamping so the minute bounds use the hour now shown, not the old
                // one.
                hour = wv_hours.getCurrentValue();
                int minute = wv_mins.getCurrentValue();
                int start_m = 0;
                int end_m = 59;
                if (year == start_year && month - 1 == start_month && day == start_day && hour == start_hour) {
                    start_m = start_min;
                    if (year == end_year && month - 1 == end_month && day == end_day && hour == end_hour) {
                        end_m = end_min;
                    }
                } else if (year == end_year && month - 1 == end_month && day == end_day && hour == end_hour) {
                    end_m = end_min;
                }

                wv_mins.setAdapter(new NumericWheelAdapter(start_m, end_m));
                // Same keep-or-reset rule as for hours, applied to the minute range.
                if (minute <= end_m && minute >= start_m) {
                    wv_mins.setCurrentItem(minute - start_m);
                } else {
                    wv_mins.setCurrentItem(0);
                }
                onSelected();

            }
        };
        wv_day.setOnItemSelectedListener(wheelListener_day);

        OnItemSelectedListener wheelListener_hour = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Only the minute range depends on the hour, so this listener rebuilds minutes
                // alone and clamps the previous minute as the day listener does.
                int year = wv_year.getCurrentValue();
                int month = wv_month.getCurrentValue();
                int day = wv_day.getCurrentValue();
                int hour = wv_hours.getCurrentValue();
                int minute = wv_mins.getCurrentValue();


                int start_m = 0;
                int end_m = 59;
                if (year == start_year && month - 1 == start_month && day == start_day && hour == start_hour) {
                    start_m = start_min;
                    if (year == end_year && month - 1 == end_month && day == end_day && hour == end_hour) {
                        end_m = end_min;
                    }
                } else if (year == end_year && month - 1 == end_month && day == end_day && hour == end_hour) {
                    end_m = end_min;
                }

                wv_mins.setAdapter(new NumericWheelAdapter(start_m, end_m));
                if (minute <= end_m && minute >= start_m) {
                    wv_mins.setCurrentItem(minute - start_m);

                } else {
                    wv_mins.setCurrentItem(0);
                }
                onSelected();


            }
        };
        wv_hours.setOnItemSelectedListener(wheelListener_hour);

        OnItemSelectedListener wheelMinute = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {

                // A minute change narrows no other wheel, so only the radio labels need
                // refreshing.
                onSelected();
            }
        };
        wv_mins.setOnItemSelectedListener(wheelMinute);

    }

    /**
     * Refreshes the radio labels only in ALL mode, writing the date as year.month.day and the time
     * as hour:minute; other types do nothing here.
     */
    private void onSelected() {
        if (type.equals(Type.ALL)) {
            int year = wv_year.getCurrentValue();
            int month = wv_month.getCurrentValue();
            int day = wv_day.getCurrentValue();

            String y = year + "";
            // Values below 10 get a leading zero, so month 3 becomes "03".
            String m = month < 10 ? "0" + month : month + "";
            String d = day < 10 ? "0" + day : day + "";
            ymd.setText("年月日 " + y + "." + m + "." + d);

            int hours = wv_hours.getCurrentValue();
            int mins = wv_mins.getCurrentValue();

            String h = hours < 10 ? "0" + hours : hours + "";
            String s = mins < 10 ? "0" + mins : mins + "";
            hs.setText("时分 " + h + ":" + s);
        }


    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        // Applies the same cyclic setting to all five wheels, hidden ones included; the wheels
        // must already be assigned by setPicker.
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    /**
     * Builds a "yyyy-MM-dd HH:mm" string from the wheels, filling fields the type does not show
     * with fixed values or today's date; a type matching no branch returns an empty string.
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        if (type.equals(Type.ALL)) {
            // The year is taken as item index plus start_year; the other fields use wheel values
            // with a leading zero below 10.
            sb.append((wv_year.getCurrentItem() + start_year)).append("-")
                    .append(wv_month.getCurrentValue() < 10 ? "0" + wv_month.getCurrentValue() : wv_month.getCurrentValue()).append("-")
                    .append(wv_day.getCurrentValue() < 10 ? "0" + wv_day.getCurrentValue() : wv_day.getCurrentValue()).append(" ")
                    .append(wv_hours.getCurrentValue() < 10 ? "0" + wv_hours.getCurrentValue() : wv_hours.getCurrentValue()).append(":")
                    .append(wv_mins.getCurrentValue() < 10 ? "0" + wv_mins.getCurrentValue() : wv_mins.getCurrentValue());
        } else if (type.equals(Type.YEAR_MONTH_DAY)) {
            // Date-only mode fixes the time part to 00:00.
            sb.append((wv_year.getCurrentItem() + start_year)).append("-")
                    .append(wv_month.getCurrentValue() < 10 ? "0" + wv_month.getCurrentValue() : wv_month.getCurrentValue()).append("-")
                    .append(wv_day.getCurrentValue() < 10 ? "0" + wv_day.getCurrentValue() : wv_day.getCurrentValue()).append(" ")
                    .append("00")
                    .append(":")
                    .append("00");

        } else if (type.equals(Type.YEAR_MONTH)) {
            // Year-month mode fixes the day to 01 and the time to 00:00.
            sb.append(wv_year.getCurrentValue()).append("-")
                    .append(wv_month.getCurrentValue() < 10 ? "0" + wv_month.getCurrentValue() : wv_month.getCurrentValue()).append("-")
                    .append("01")
                    .append(" ")
                    .append("00")
                    .append(":")
                    .append("00");
        } else if (type.equals(Type.HOURS_MINS)) {
            // Time-only mode takes the date part from the current device clock, adding one to
            // Calendar's 0-based month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            sb.append(calendar.get(Calendar.YEAR))
                    .append("-")
                    .append(calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1)
                    .append("-")
                    .append(calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH))
                    .append(" ")
                    .append(wv_hours.getCurrentValue() < 10 ? "0" + wv_hours.getCurrentValue() : wv_hours.getCurrentValue())
                    .append(":")
                    .append(wv_mins.getCurrentValue() < 10 ? "0" + wv_mins.getCurrentValue() : wv_mins.getCurrentValue());

        }
        return sb.toString();
    }

    public View getView() {
        return view;
    }

    /**
     * Replacing the container does not look up the wheels again; setPicker searches whichever view
     * is held when it runs.
     */
    public void setView(View view) {
        this.view = view;
    }


}
