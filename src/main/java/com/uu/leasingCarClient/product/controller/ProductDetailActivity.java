/*
 * Builds a product detail screen around a single-selection calendar, a car type selector and a
 * footer showing the amount to pay, an error hint and a confirm button. onCreate inflates the
 * layout and initView then looks up the views and runs the setup hooks in a fixed order: calendar,
 * sub-header, sub-footer, footer. The sub-header and sub-footer hooks do nothing here, so
 * subclasses fill those containers, while setupFooterView binds the footer text views to protected
 * fields that subclasses can read.
 */
package com.uu.leasingCarClient.product.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybemex.cosmocalendar.view.CalendarView;
import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.view.ItemCarTypeSelectView;

public class ProductDetailActivity extends BasicBarActivity {

    protected CalendarView mCalendarView;
    protected TextView mPayMoney;
    protected TextView mTvHint;
    protected TextView mTvConfirm;
    protected ItemCarTypeSelectView mCarTypeSelectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initView();
    }

    /**
     * Must run after setContentView, because every lookup resolves against the inflated layout and
     * would return null before it.
     */
    private void initView() {
        mCalendarView = (CalendarView) findViewById(R.id.calendar_view);
        mCarTypeSelectView = (ItemCarTypeSelectView) findViewById(R.id.ict_select);
        LinearLayout subHeader = (LinearLayout) findViewById(R.id.ll_header_sub);
        LinearLayout subFooter = (LinearLayout) findViewById(R.id.ll_footer);
        View footerView = findViewById(R.id.bottom_view);
        setupCalendarView();
        setupSubHeaderView(subHeader);
        setupSubFooterView(subFooter);
        setupFooterView(footerView);
    }

    protected void setupSubHeaderView(LinearLayout headerView) {
    }

    protected void setupSubFooterView(LinearLayout footerView) {
    }

    /**
     * Searches inside footerView rather than the whole activity, so these ids only need to be
     * unique within the bottom view.
     */
    protected void setupFooterView(View footerView) {
        mPayMoney = (TextView) footerView.findViewById(R.id.tv_money);
        mTvHint = (TextView) footerView.findViewById(R.id.tv_error_hint);
        mTvConfirm = (TextView) footerView.findViewById(R.id.tv_confirm);
    }

    protected void setupCalendarView() {
        createCriterias();
    }

    /**
     * Limits the calendar to one picked day at a time; the disabled-day color is passed as a color
     * resource id.
     */
    private void createCriterias() {
        mCalendarView.setSelectionType(CalendarView.SELECTION_TYPE_SINGLE);
        // 0: horizontal orientation
        mCalendarView.setCalendarOrientation(0);
        mCalendarView.setDisabledDaySubTextColor(R.color.red_light);

    }
}
