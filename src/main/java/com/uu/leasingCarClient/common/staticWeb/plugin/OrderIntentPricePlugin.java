/*
 * Computes a reservation price estimate for a web page. The data object in the JSON params is sent
 * as a GET request through HttpManager, and the response's price data goes back to the page as
 * JSON. Before it is sent, a positive coupon id is checked against the local wallet cache. The
 * coupon's value is filled in, or the id is reset to 0 when the coupon is unknown. Server failures
 * and transport errors are shown as long toasts.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.content.Context;
import android.webkit.WebView;

import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.common.staticWeb.model.OrderIntentPriceResponseBean;
import com.uu.leasingCarClient.order.model.http.OrderIntentPriceRequest;
import com.uu.leasingCarClient.order.model.http.OrderPriceComputeResponse;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;

import okhttp3.Call;

/**
 * 订单预定计算费用
 */

public class OrderIntentPricePlugin extends BasePlugin {
    public OrderIntentPricePlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        OrderIntentPriceResponseBean responseBean = JSONUtils.fromJson(params, OrderIntentPriceResponseBean.class);

        OrderIntentPriceRequest request = responseBean.getData();
        HttpManager.get(request, new HttpCallBack<BasicResponse<OrderPriceComputeResponse>>() {
            @Override
            public void onResponse(BasicResponse<OrderPriceComputeResponse> o) {
                if (o.isSuccess()) {
                    OrderPriceComputeResponse data = o.getData();

                    if (data.coupon_id > 0) // 优惠券等于0表示没有找到该优惠券
                    {
                        // e.g. coupon_id 12 found in the cache copies that coupon's value; when it
                        // is not found, coupon_id is set to 0 so the page sees no coupon.
                        WalletCouponBean bean = WalletDataManager.getInstance().findWalletCouponBean(data.coupon_id);
                        if (bean != null)
                            data.coupon_value = bean.getValue();
                        else
                            data.coupon_id = 0L;
                    }

                    evaluateJavascript(JSONUtils.toJson(data));
                } else {
                    // A non-success body shows the server's message and sends nothing to the page.
                    ToastUtils.showLongToast(o.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.showLongToast(errorTransform(e).getMessage());
            }
        });
    }
}
