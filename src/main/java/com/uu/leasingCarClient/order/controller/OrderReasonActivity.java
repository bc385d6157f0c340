/*
 * Shows the refund-rules web page inside the static web container, and when the page submits,
 * cancels the order named in the launching intent. On success it reports to the static
 * sReasonListener, which a caller sets before launching, and then to the page. Finishing the
 * activity clears that static so a later launch does not reuse a stale callback.
 */
package com.uu.leasingCarClient.order.controller;

import android.os.Bundle;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.leasingCarClient.common.staticWeb.controller.StaticWebFragment;
import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;
import com.uu.leasingCarClient.order.model.OrderDataManager;

/**
 * 取消订单（申请退款）：退款规则与原因的页面，提交后取消
 */
public class OrderReasonActivity extends StaticWebActivity {

    /**
     * Intent extra key for the order id; when the extra is missing the id read below is 0.
     */
    public static String sIntentOrderIdKey = "intentOrderIdKey";

    /**
     * Static, so only one pending callback exists at a time; finish resets it to null.
     */
    public static DMListener<Boolean> sReasonListener;

    public static class OrderReasonFragment extends StaticWebFragment {
        @Override
        public String staticModuleIndex() {
            return StaticWebConstant.index_order_refund;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("取消订单");
        setContainerFragment(new OrderReasonFragment());
    }

    @Override
    protected void postDataToNet(Object data, final DMListener<String> dmListener) {
        Long orderId = getIntent().getLongExtra(sIntentOrderIdKey, 0);
        // On success the static listener runs first, then the page gets an empty string. On error
        // only the page receives the message.
        OrderDataManager.getInstance().asyncOrderCancel(orderId, data, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean success) {
                if (sReasonListener != null) {
                    sReasonListener.onFinish(true);
                }
                dmListener.onFinish("");
            }

            @Override
            public void onError(String msg) {
                dmListener.onError(msg);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        sReasonListener = null;
    }
}
