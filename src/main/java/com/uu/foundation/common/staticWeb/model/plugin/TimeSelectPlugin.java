/*
 * Opens a date-time picker configured from the page's JSON and returns the chosen moment to the
 * page as Unix seconds. Times from the page are in seconds and are scaled to milliseconds for the
 * picker; the result is divided back by 1000. For the "HHmm" format, resetTime keeps the page's
 * original date and takes only the hour and minute from the picker.
 */
package com.uu.foundation.common.staticWeb.model.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.staticWeb.model.bean.TimeSelectBean;
import com.uu.foundation.common.utils.DateUtil;
import com.uu.foundation.common.utils.JSONUtils;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectPlugin extends BasePlugin {
    public TimeSelectPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        final TimeSelectBean bean = JSONUtils.fromJson(params,TimeSelectBean.class);
        // Default display pattern, used when the page gives no format.
        String type ="yyyy-MM-dd HH:mm";
        if (!TextUtils.isEmpty(bean.getFormat())) {
            type = bean.getFormat();
        }
        Long current = System.currentTimeMillis();
        // A null or zero datetime starts the picker at the current time. Otherwise the seconds
        // value is scaled, for example 1600000000 becomes 1600000000000 ms.
        if (bean.getDatetime() != null && bean.getDatetime() != 0) {
            current = bean.getDatetime()*1000;
        }
        long start ;
        if (bean.getMin()== null) {
            // Fixed lower bound in milliseconds, used when the page sets no min.
            start = -2209017600000L;
        }
        else {
            start = bean.getMin();
            // values below this are taken as seconds and converted to milliseconds
            if (start < 10000000000l) {
                start = start * 1000;
            }
        }
        // The upper bound is one hundred years after the current moment.
        Calendar nextYear = Calendar.getInstance();
        nextYear.setTime(new Date());
        nextYear.add(Calendar.YEAR, 100);
        Long end = nextYear.getTime().getTime();

        NewTimePickerView.pickTime(context, current, start, end, false, type,
                new NewTimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        Long newDate = null;
                        if (bean.getDatetime() != null) {
                            newDate = bean.getDatetime()*1000;
                        }
                        // The picked time in milliseconds is adjusted by resetTime, then truncated
                        // to whole seconds by long division before being sent to the page.
                        Long time = resetTime(date.getTime(),newDate,bean.getFormat())/1000;
                        evaluateJavascript("" + time);
                    }
                });

    }
    private Long resetTime(Long time, Long newDateTime, String format) {
        Long newTime = time;
        // The date part comes from newDateTime and the hour and minute from the picked time, and
        // the two are parsed back together as one moment. If that parse returns null, or the
        // format is anything other than HHmm, the picked time is returned unchanged.
        if (format != null && format.equals("HHmm") && newDateTime != null) {
            String datePart = DateUtil.getDateString("yyyyMMdd", newDateTime);
            String timePart = DateUtil.getDateString("HHmm", time);
            Calendar calendar = DateUtil.str2Calendar(datePart+"-"+timePart, "yyyyMMdd-HHmm");
            if (calendar != null) {
                newTime = calendar.getTime().getTime();
            }
        }
        return newTime;
    }
}
