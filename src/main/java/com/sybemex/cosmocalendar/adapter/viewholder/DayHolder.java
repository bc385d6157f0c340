/*
 * Builds and restyles one calendar cell. The constructor turns the given LinearLayout into a
 * centered vertical stack: a day-number TextView above a small sub-text TextView. bind resets the
 * text, colors and background each time the cell is reused. setSubTextString and
 * setDayTextUnSelect are meant to be called after bind, because bind overwrites what they set.
 */
package com.sybemex.cosmocalendar.adapter.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日期格子：日期数字与其下的小字（如价格）
 */
public class DayHolder extends RecyclerView.ViewHolder {

    private final TextView tvDay;
    private final TextView tvSub;
    private final int disabledSubTextColor;

    public DayHolder(LinearLayout itemView, int disabledSubTextColorRes) {
        super(itemView);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 12 above and 12 below, so it does not scale with screen
        // density.
        itemView.setPadding(0, 12, 0, 12);
        tvDay = new TextView(itemView.getContext());
        tvSub = new TextView(itemView.getContext());
        tvSub.setTextSize(10);
        itemView.addView(tvDay);
        itemView.addView(tvSub);
        // A resource id of 0 means no color was given, so plain gray is used. Any other id is
        // resolved once here, so later changes to the caller's setting never reach holders that
        // already exist.
        disabledSubTextColor = disabledSubTextColorRes == 0 ? Color.GRAY
                : ContextCompat.getColor(itemView.getContext(), disabledSubTextColorRes);
    }

    public void bind(String dayText, boolean selected) {
        tvDay.setText(dayText);
        tvDay.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        tvSub.setTextColor(selected ? Color.WHITE : Color.GRAY);
        // Clearing the sub text on every bind stops a recycled cell from showing text left over
        // from the day it showed before.
        tvSub.setText("");
        itemView.setBackgroundColor(selected ? 0xffff8a00 : Color.TRANSPARENT);
    }

    public void setSubTextString(String text) {
        tvSub.setText(text);
    }

    /**
     * 不可选的日期
     */
    public void setDayTextUnSelect() {
        tvDay.setTextColor(Color.LTGRAY);
        tvSub.setTextColor(disabledSubTextColor);
    }
}
