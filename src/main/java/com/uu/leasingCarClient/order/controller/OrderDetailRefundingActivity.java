/*
 * Refund-in-progress order detail, and the base of the refunded and refund-failed screens. It
 * drops the service screen's bottom cancel button and shows the refund panel with the request and
 * audit times. It picks the step title, color and icon from the refund status and wires a
 * cancel-refund button. Cancelling asks for confirmation and sends the cancel-refund request with
 * the refund id. It then reopens the detail screen for the same order and closes this one once
 * that call reports back.
 */
package com.uu.leasingCarClient.order.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.file_select.utils.TimeUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.order.OrderManager;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.utils.OrderConstant;

/**
 * 正在退款中
 */
public class OrderDetailRefundingActivity extends OrderDetailServiceActivity {

    /**
     * Left empty so that setupExtView in the service screen adds no single cancel button here.
     */
    @Override
    protected void initBottomView() {
    }

    @Override
    protected void setupOrderStatus() {
        super.setupOrderStatus();

        View refundView = findViewById(R.id.refund_back_view);
        refundView.setVisibility(View.VISIBLE);

        TextView time = (TextView) refundView.findViewById(R.id.tv_title_sub);
        TextView titleStatus = (TextView) refundView.findViewById(R.id.tv_title1);
        TextView time1 = (TextView) refundView.findViewById(R.id.tv_title_sub1);
        ImageView ivStatus = (ImageView) refundView.findViewById(R.id.iv_status);

        // The request time goes in the first slot and the audit time in the second; a null time
        // shows as an empty string.
        time.setText(fetchTimeString(mDetailBean.getRefund_time()));
        time1.setText(fetchTimeString(mDetailBean.getAudit_time()));

        // Only three refund states change the title and icon; any other value keeps whatever the
        // layout provides.
        if (mDetailBean.getRefund_status() == OrderConstant.sOrderRefundTypeForCreate) {
            titleStatus.setText("等待审核");
            // There is no audit yet, so the audit time slot is cleared.
            time1.setText("");
            ivStatus.setBackground(getResources().getDrawable(R.mipmap.step_now));
        } else if (mDetailBean.getRefund_status() == OrderConstant.sOrderRefundTypeForFinish) {
            titleStatus.setText("退款成功");
            titleStatus.setTextColor(getResources().getColor(R.color.text_gray));
            ivStatus.setBackground(getResources().getDrawable(R.mipmap.step_over));
        } else if (mDetailBean.getRefund_status() == OrderConstant.sOrderRefundTypeForFail) {
            titleStatus.setText("审核失败");
            ivStatus.setBackground(getResources().getDrawable(R.mipmap.step_now));
            titleStatus.setTextColor(getResources().getColor(R.color.text_gray));
            titleStatus.setTextColor(getResources().getColor(R.color.orange));
        }

        final TextView tv_action = (TextView) refundView.findViewById(R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText("取消退款");
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showAlter(OrderDetailRefundingActivity.this, "确认取消退款？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only after the user confirms; the request is keyed by refund id,
                        // not order id.
                        OrderDataManager.getInstance().asyncOrderCancelDel(mDetailBean.getRefund_id(), new DMListener<Boolean>() {
                            @Override
                            public void onFinish(Boolean data) {
                                // Reopens the order detail for the same order id and vendor
                                // status; this screen finishes only once that call reports back.
                                OrderManager.starOrderDetailActivity(OrderDetailRefundingActivity.this, mOrderId, mDetailBean.vendor_status, new DMListener<Boolean>() {
                                    @Override
                                    public void onFinish(Boolean data) {
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                                ToastUtils.showLongToast(error);
                            }
                        });
                    }
                });
            }
        });
    }

    private String fetchTimeString(Long time) {
        if (time != null) {
            // Takes seconds and multiplies by 1000 for milliseconds, so 1500 becomes 1500000. The
            // pattern has one hyphen between date and time, so the split yields two parts, which
            // are shown on two lines; any other split count returns an empty string.
            String[] times = TimeUtils.timeFormat(time * 1000, "yyyy.MM.dd-HH:mm:ss").split("-");
            if (times.length == 2) {
                return times[0] + "\n" + times[1];
            }
        }
        return "";
    }

}
