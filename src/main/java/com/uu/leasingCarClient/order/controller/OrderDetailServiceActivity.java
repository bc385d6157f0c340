/*
 * Order-in-service detail, and the base of the refund screens. After the shared detail setup,
 * setupExtView appends one row per dispatched car with a call button, then the company info, then
 * a bottom cancel button. Subclasses can replace initBottomView to drop that button. Cancelling
 * opens the reason screen for this order and closes the detail once the reason screen reports
 * finish through a static listener.
 */
package com.uu.leasingCarClient.order.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.order.model.bean.OrderServerBean;

import java.util.List;

/**
 * 服务中订单页面
 */
public class OrderDetailServiceActivity extends OrderDetailActivity {

    @Override
    protected void initExtView() {
    }

    @Override
    protected void setupExtView() {
        setupDriverView();
        initCompanyInfo();
        setupCompanyInfo();
        initBottomView();
    }

    protected void initBottomView() {
        // With attachToRoot true, inflate returns mBackView itself, so the tv_one lookup searches
        // the whole container.
        LayoutInflater.from(this).inflate(R.layout.item_one_btn, mBackView, true)
                .findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction();
            }
        });
    }

    private void setupDriverView() {
        List<OrderServerBean> serverBeans = mDetailBean.getDispatch();
        // Rows are appended in list order; an empty list adds none, and the list must not be null.
        for (final OrderServerBean bean : serverBeans) {
            View view = createDriverView(bean);
            mBackView.addView(view);
        }

    }

    private View createDriverView(final OrderServerBean bean) {
        // Inflated without a parent, so the row root's layout attributes from XML are not applied
        // when addView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_driver, null, false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(bean.getCar_num());
        TextView tv_subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        tv_subTitle.setText(bean.getDriver_name());

        ImageView iv_call = (ImageView) view.findViewById(R.id.iv_call);
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserNumber(bean.getDriver_mobile());
            }
        });

        return view;
    }

    protected void cancelAction() {
        Intent intent = new Intent(this, OrderReasonActivity.class);
        intent.putExtra(OrderReasonActivity.sIntentOrderIdKey, mOrderId);
        startActivity(intent);
        // Stored in a static field, so each call replaces any earlier listener; the reason screen
        // calls it to close this detail.
        OrderReasonActivity.sReasonListener = new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                finish();
            }
        };
    }

}
