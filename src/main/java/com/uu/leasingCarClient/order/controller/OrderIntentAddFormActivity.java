/*
 * Order form for an intent order: it reads a serialized product bean from the launch intent and
 * hands it to an order form fragment marked as an intent order. Submitting posts the form. On
 * success it opens the payment screen with the new order id, notifies a static create listener and
 * closes. Closing always clears that listener.
 */
package com.uu.leasingCarClient.order.controller;

import android.content.Intent;
import android.os.Bundle;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.order.controller.fragment.OrderAddFormFragment;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderAddViewBean;

/**
 * 意向订单
 */
public class OrderIntentAddFormActivity extends OrderAddFormActivity {

    /**
     * Static callback that is told true after a successful create and cleared in finish.
     */
    public static DMListener<Boolean> sOrderCreateListener;

    public OrderAddViewBean mProductBean;
    /**
     * Extra key under which callers put the OrderAddViewBean.
     */
    public static String sIntentBeanKey = "intentBeanKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createFragment, which copies mProductBean into the fragment.
        initIntent();
        setTitle("订单");

        createFragment();
    }

    private void createFragment() {
        OrderAddFormFragment formFragment = new OrderAddFormFragment();
        formFragment.mIsIntentOrder = true;
        formFragment.mProductBean = mProductBean;
        setContainerFragment(formFragment);
    }

    private void initIntent() {
        mProductBean = (OrderAddViewBean) getIntent().getSerializableExtra(sIntentBeanKey);
    }

    @Override
    protected void postDataToNet(Object object, DMListener<String> dmListener) {
        OrderDataManager.getInstance().asyncFetchOrderIntentMake(object, new DMListener<Long>() {
            @Override
            public void onFinish(Long data) {
                dismissLoading();
                //转到支付
                Intent intent = new Intent(OrderIntentAddFormActivity.this, OrderPaySelectActivity.class);
                intent.putExtra(OrderPaySelectActivity.sOrderIdIntentKey, data);
                startActivity(intent);

                // Notified before finish, because finish sets this field to null.
                if (sOrderCreateListener != null) {
                    sOrderCreateListener.onFinish(true);
                }
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // On failure the error is shown and loading is dismissed, and the form stays open.
                ToastUtils.showLongToast(error);
                dismissLoading();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        sOrderCreateListener = null;
    }
}
