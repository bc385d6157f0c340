/*
 * Awaiting-confirmation order detail: it reuses the wait-pay button pair but hides the pay button,
 * relabels the other as cancel order, and supplies its own confirmation text.
 */
package com.uu.leasingCarClient.order.controller;

import android.view.View;
import android.widget.TextView;

import com.uu.leasingCarClient.R;

/**
 * 等待确认的订单
 */
public class OrderDetailWaitConfirmActivity extends OrderDetailWaitPayActivity {

    @Override
    protected View initActionView() {
        View view = super.initActionView(); //父类已经把 cancel 事件添加到了 right

        // view is mBackView, because the parent inflates with attachToRoot true.
        TextView tv_right = (TextView) view.findViewById(R.id.tv_two);
        tv_right.setText("取消订单");
        view.findViewById(R.id.tv_one).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected String cancelHintString() {
        return "是否确认取消订单？";
    }
}
