/*
 * Decides which order detail screen to open for an order, and opens it. starOrderDetailActivity
 * fetches the order detail asynchronously behind a loading indicator. It then builds an intent
 * from the fetched bean, or on error from the caller's status and the locally cached order.
 * starOrderDetailIntent turns a vendor status plus an order bean into a local status through
 * localStatusForVendorStatus and picks the activity class for it. MessageUtils also calls it to
 * build notification targets.
 */
package com.uu.leasingCarClient.order;

import android.content.Context;
import android.content.Intent;

import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.order.controller.OrderDetailActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailFinishedActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailRefundFailActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailRefundedActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailRefundingActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailServiceActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailWaitConfirmActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailWaitPayActivity;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderDetailBean;
import com.uu.leasingCarClient.order.model.bean.OrderListBean;
import com.uu.leasingCarClient.order.utils.OrderConstant;

public class OrderManager {
    /**
     * Convenience overload with no completion listener.
     */
    public static void starOrderDetailActivity(final BasicActivity context, final Long orderId, final Integer status) {
        starOrderDetailActivity(context, orderId, status, null);
    }
    public static void starOrderDetailActivity(final BasicActivity context, final Long orderId, final Integer status,
            final DMListener<Boolean> listener) {
        // The loading indicator is dismissed in both the success and error callbacks.
        context.showLoading();
        OrderDataManager.getInstance().asyncFetchOrderDetail(orderId, new DMListener<OrderDetailBean>() {
            @Override
            public void onFinish(OrderDetailBean data) {
                context.dismissLoading();
                // The fetched detail serves as both the status source and the bean, so refund and
                // evaluation state come from fresh server data rather than the cache.
                Intent intent = starOrderDetailIntent(context, orderId, data.getVendor_status(), data);
                // Attaches the full detail so the opened screen receives the fetched data along
                // with the id.
                intent.putExtra(OrderDetailActivity.sOrderDataKey, data);
                context.startActivity(intent);
                if (listener != null) {
                    listener.onFinish(true);
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);

                // Falls back to the caller's status; the three-argument overload then looks the
                // order up in the local cache.
                Intent intent = starOrderDetailIntent(context, orderId, status);
                context.startActivity(intent);
                context.dismissLoading();
                if (listener != null) {
                    // The listener gets true on the error path as well, so it signals that a
                    // screen was opened, not that the fetch succeeded.
                    listener.onFinish(true);
                }
            }
        });
    }

    /**
     * Refund state wins first: a refund in create, finish or fail state maps to refunding,
     * refunded or refund-fail, whatever the vendor status. Next, a finished order with is_evaluate
     * 0 becomes finished-awaiting-evaluation; otherwise the passed status is used. With no bean
     * and a null status the result is -1.
     */
    public static int localStatusForVendorStatus(Integer status, OrderListBean bean) {
        int localStatus = -1;
        if (bean != null) {
            if (bean.getRefund_status() == OrderConstant.sOrderRefundTypeForCreate) {
                localStatus = OrderConstant.sOrderStatusRefunding;
            } else if (bean.getRefund_status() == OrderConstant.sOrderRefundTypeForFinish) {
                localStatus = OrderConstant.sOrderStatusRefunded;
            } else if (bean.getRefund_status() == OrderConstant.sOrderRefundTypeForFail) {
                localStatus = OrderConstant.sOrderStatusRefundFail;
            } else if (bean.getVendor_status() == OrderConstant.sOrderStatusFinish
                    && bean.getIs_evaluate() == 0) {
                localStatus = OrderConstant.sOrderStatusFinishWaitEvaluate;
            } else {
                // Uses the caller's status here, not the bean's own vendor status.
                localStatus = status;
            }
        } else if (status != null) {
            localStatus = status;
        }
        return localStatus;
    }

    public static Intent starOrderDetailIntent(Context context, Long orderId, Integer status) {
        return starOrderDetailIntent(context, orderId, status, null);
    }

    public static Intent starOrderDetailIntent(Context context, Long orderId, Integer status, OrderListBean bean) {
        // A missing bean is filled from the local order cache, which may also yield null.
        if (bean == null) {
            bean = OrderDataManager.getInstance().searchOrderForId(orderId);
        }
        Integer localStatus = localStatusForVendorStatus(status, bean);
        Class javaClass;
        // A status no branch matches, including -1, falls through to OrderDetailActivity.
        if (localStatus.equals(OrderConstant.sOrderStatusWaitPay)) {
            javaClass = OrderDetailWaitPayActivity.class;
        } else if (localStatus.equals(OrderConstant.sOrderStatusWaitConfirm)) {
            javaClass = OrderDetailWaitConfirmActivity.class;
        } else if (localStatus.equals(OrderConstant.sOrderStatusWaitDistribution)) {
            // Waiting for distribution shares the wait-confirm screen.
            javaClass = OrderDetailWaitConfirmActivity.class;
        } else if (localStatus.equals(OrderConstant.sOrderStatusWaitService)) {
            javaClass = OrderDetailServiceActivity.class;
        } else if (localStatus.equals(OrderConstant.sOrderStatusFinish)
                || localStatus.equals(OrderConstant.sOrderStatusFinishWaitEvaluate)) {
            // Both the finished and the finished-awaiting-evaluation states open the same screen.
            javaClass = OrderDetailFinishedActivity.class;
        } else if (localStatus.equals(OrderConstant.sOrderStatusRefunded)) {
            javaClass = OrderDetailRefundedActivity.class;
        } else if (localStatus.equals(OrderConstant.sOrderStatusRefunding)) {
            javaClass = OrderDetailRefundingActivity.class;
        } else if (localStatus.equals(OrderConstant.sOrderStatusRefundFail)) {
            javaClass = OrderDetailRefundFailActivity.class;
        } else {
            javaClass = OrderDetailActivity.class;
        }
        Intent intent = new Intent(context, javaClass);
        // Only the order id is added here; starOrderDetailActivity adds the detail bean itself.
        intent.putExtra(OrderDetailActivity.sOrderIdKey, orderId);
        return intent;
    }
}
