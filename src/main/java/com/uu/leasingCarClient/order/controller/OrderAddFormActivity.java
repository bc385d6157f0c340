/*
 * Shows an order form inside the web-backed base activity, using the product bean that came in the
 * intent, then submits the form and moves on to payment selection. onCreate reads the bean and
 * hands it to the form fragment. postDataToNet sends the mapped form data through
 * OrderDataManager. On success it opens OrderPaySelectActivity with the new order id. mappingData
 * unwraps the inner "data" map and drops a coupon id that is not positive.
 */
package com.uu.leasingCarClient.order.controller;

import android.content.Intent;
import android.os.Bundle;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.order.controller.fragment.OrderAddFormFragment;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderAddViewBean;

import java.util.Map;

public class OrderAddFormActivity extends StaticWebActivity {

    /**
     * Intent extra key under which callers put the Serializable OrderAddViewBean.
     */
    public static String sIntentBeanKey = "intentBeanKey";

    public OrderAddViewBean mProductBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createFragment, because the fragment gets mProductBean by plain
        // assignment; in the other order it would receive null.
        initIntent();
        setTitle("订单");
        createFragment();
    }

    private void createFragment() {
        OrderAddFormFragment formFragment = new OrderAddFormFragment();
        formFragment.mProductBean = mProductBean;
        setContainerFragment(formFragment);
    }

    private void initIntent() {
        mProductBean = (OrderAddViewBean)getIntent().getSerializableExtra(sIntentBeanKey);
    }

    @Override
    protected void postDataToNet(Object data, final DMListener<String> finishedListener) {
        // The success value is the new order's id, which is forwarded to payment selection. This
        // screen then finishes, so going back does not return to a form that was already
        // submitted.
        OrderDataManager.getInstance().asyncAddOrder(data, new DMListener<Long>() {
            @Override
            public void onFinish(Long data) {
                dismissLoading();
                Intent intent = new Intent(OrderAddFormActivity.this,OrderPaySelectActivity.class);
                intent.putExtra(OrderPaySelectActivity.sOrderIdIntentKey,data);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
                dismissLoading();
            }
        });
    }

    @Override
    protected Map<String, Object> mappingData(Map<String, Object> postData) {
        // If the base mapping has a "data" entry, that inner map becomes the result. A coupon_id
        // that converts to 0 or less is removed from it so it is not sent. Without "data", the
        // base result is returned unchanged.
        Map<String, Object> supperData = super.mappingData(postData);
        Object innerData = supperData.get("data");
        if(innerData != null) {
            supperData = (Map<String,Object>) innerData;
            Object coupon_object = supperData.get("coupon_id");
            if(coupon_object != null) {
                Long coupon_id = LongUtils.typeObjectToLong(coupon_object);
                if(coupon_id <=0l) {
                    supperData.remove("coupon_id");
                }
            }
        }
        return supperData;
    }
}
