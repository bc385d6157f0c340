/*
 * Recomputes an order price for a web page through OrderDataManager and sends the result back as
 * JSON. The params are logged and parsed, and the call is dropped silently when the bean or its
 * data is missing. A positive coupon id in the result is looked up in the wallet cache to fill in
 * the coupon value.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.common.staticWeb.model.OrderPriceResponseBean;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.http.OrderPriceComputeResponse;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;

/**
 * 订单动态计算费用
 */

public class OrderPricePlugin extends BasePlugin {
    public OrderPricePlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        Log.e("OrderPricePlugin", params);
        OrderPriceResponseBean priceRequest = JSONUtils.fromJson(params, OrderPriceResponseBean.class);
        // Returns without any callback, so the page gets no reply.
        if (priceRequest == null || priceRequest.getData() == null) return;
        OrderDataManager.getInstance().asyncOrderPrice(priceRequest.getData(), new DMListener<OrderPriceComputeResponse>() {
            @Override
            public void onFinish(OrderPriceComputeResponse data) {
                WalletCouponBean bean = null;

                if (data.coupon_id > 0) // 优惠券等于0表示没有找到该优惠券
                    bean = WalletDataManager.getInstance().findWalletCouponBean(data.coupon_id);

                // Unlike the reservation estimate, an unknown coupon keeps its id; only the value
                // is left as the server sent it.
                if (bean != null)
                    data.coupon_value = bean.getValue();

                evaluateJavascript(JSONUtils.toJson(data));
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
            }
        });
    }
}
