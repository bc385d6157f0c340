/*
 * Refund-succeeded order detail: it reuses the refunding screen, keeps the refund panel visible
 * but hides its action button, and appends the refunded amount to the status line.
 */
package com.uu.leasingCarClient.order.controller;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.uu.foundation.common.utils.LongUtils;
import com.uu.leasingCarClient.R;

/**
 * 退款成功
 */
public class OrderDetailRefundedActivity extends OrderDetailRefundingActivity {

    @Override
    protected void setupOrderStatus() {

        Log.e("refunded", "refunded");
        super.setupOrderStatus();
        //设置没有取消
        View refundView = findViewById(R.id.refund_back_view);
        refundView.setVisibility(View.VISIBLE);
        TextView tv_action = (TextView) refundView.findViewById(R.id.tv_action);
        tv_action.setVisibility(View.GONE);

        //修改状态
        TextView status = (TextView) findViewById(R.id.tv_status);
        // Appends to the text left by the parent setup: two spaces, then the amount from
        // LongUtils.toCurrency, then the yuan unit.
        String statusText = status.getText() + "  " + LongUtils.toCurrency(mDetailBean.getRefund_money()) + "元";
        status.setText(statusText);
    }

}
