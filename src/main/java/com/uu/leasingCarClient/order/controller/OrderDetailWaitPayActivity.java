/*
 * Awaiting-payment order detail, and the base of the awaiting-confirmation screen. It adds a pay
 * and cancel button pair after the shared extra views. Pay opens the payment screen with the order
 * id and amount, and closes this detail only when payment reports true. Cancel opens the reason
 * screen when the vendor status requires a reason. Otherwise it asks for confirmation and sends
 * the cancel request with reason 0.
 */
package com.uu.leasingCarClient.order.controller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.utils.OrderConstant;

/**
 * 订单详情页面:
 */
public class OrderDetailWaitPayActivity extends OrderDetailActivity {

    @Override
    protected void initExtView() {
        super.initExtView();
        initActionView();
    }

    protected View initActionView() {
        // Returns mBackView, not the inflated layout, because attachToRoot is true; subclasses
        // look up tv_one and tv_two through it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_double_btn, mBackView, true);
        view.findViewById(R.id.tv_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPay();
            }
        });
        view.findViewById(R.id.tv_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction();
            }
        });
        return view;
    }

    private void cancelAction() {
        // Whether a reason is required depends only on the vendor status.
        if (OrderConstant.orderCancelNeedReason(mDetailBean.getVendor_status())) {
            cancelForReasonSelect();
        } else {
            DialogUtil.showAlter(this, cancelHintString(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0 is passed as the reason because none was selected.
                    cancelRequestForReason(0L);
                }
            });
        }
    }

    protected String cancelHintString(){
        return "是否确认取消当前订单？";
    }

    private void cancelRequestForReason(Long reason) {
        // Keyed by the order id from the detail bean; on success this screen closes, and on error
        // nothing happens beyond the base listener's handling.
        OrderDataManager.getInstance().asyncOrderCancel(mDetailBean.getId(), reason, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                finish();

            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    private void cancelForReasonSelect() {
        Intent intent = new Intent(this, OrderReasonActivity.class);
        intent.putExtra(OrderReasonActivity.sIntentOrderIdKey, mOrderId);
        startActivity(intent);
        OrderReasonActivity.sReasonListener = new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                finish();
            }
        };
    }

    private void goToPay() {
        Intent intent = new Intent(this, OrderPaySelectActivity.class);
        intent.putExtra(OrderPaySelectActivity.sOrderIdIntentKey, mDetailBean.getId());
        intent.putExtra(OrderPaySelectActivity.sOrderPriceIntentKey, mDetailBean.getPay_money());
        startActivity(intent);
        // Static listener, replaced on each pay attempt; a false result leaves the detail open.
        OrderPaySelectActivity.sPayListener = new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                if (data) {
                    finish();
                }
            }
        };
    }
}
