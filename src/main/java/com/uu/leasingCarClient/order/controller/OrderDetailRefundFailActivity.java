/*
 * Refund-failed order detail: it runs the refunding screen's setup, then turns the action button
 * into a reapply button that opens the cancel-reason flow. It also rebuilds the status line with
 * an optional icon glyph and shows the refusal reason in red under it.
 */
package com.uu.leasingCarClient.order.controller;

import android.view.View;
import android.widget.TextView;

import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.order.utils.OrderConstant;

/**
 * 退款失败
 */
public class OrderDetailRefundFailActivity extends OrderDetailRefundingActivity {

    @Override
    protected void setupOrderStatus() {

        // Must run first, because the parent sets the action label and the cancel-refund click
        // handler, and the lines below overwrite both.
        super.setupOrderStatus();

        TextView tv_action = (TextView) findViewById(R.id.refund_back_view).findViewById(R.id.tv_action);
        tv_action.setText("重新申请");
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction();
            }
        });

        //修改状态
        TextView status = (TextView) findViewById(R.id.tv_status);
        int statusInt = mDetailBean.vendor_status;
        String statusText = OrderConstant.orderStatusString(statusInt);
        int iconInt = OrderConstant.orderStatusIconString(statusInt);

        // A positive value is used as a string resource id and its text is put before the status
        // with one space; zero or less leaves the status text without a prefix.
        if (iconInt > 0) {
            String iconString = getResources().getString(iconInt);
            statusText = iconString + " " + statusText;
        }
        status.setTextColor(getResources().getColor(OrderConstant.orderStatusTextColor(mDetailBean.getVendor_status())));
        status.setText(statusText);

        //退款原因描述
        TextView tv_status_sub = (TextView) findViewById(R.id.tv_status_sub);

        tv_status_sub.setVisibility(View.VISIBLE);
        tv_status_sub.setText(mDetailBean.refusal_reason);
        tv_status_sub.setTextColor(getResources().getColor(R.color.red_light));
    }
}
