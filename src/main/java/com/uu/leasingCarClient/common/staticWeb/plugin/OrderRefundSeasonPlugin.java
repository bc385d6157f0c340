/*
 * Fetches the order refund rules for a web page and returns them as JSON; the params are not read.
 * A loading indicator is shown before the request and dismissed on both success and error, so the
 * context must be a BasicActivity.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.content.Context;
import android.webkit.WebView;

import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderRefundRuleBean;

/**
 * 退订政策获取插件
 */

public class OrderRefundSeasonPlugin extends BasePlugin {
    public OrderRefundSeasonPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        ((BasicActivity) context).showLoading();
        // Each outcome ends with dismissLoading; any new exit from this listener must do the same
        // or the loader stays up.
        OrderDataManager.getInstance().asyncFetchRefundSeason(new DMListener<OrderRefundRuleBean>() {
            @Override
            public void onFinish(OrderRefundRuleBean data) {
                ((BasicActivity) context).dismissLoading();
                evaluateJavascript(JSONUtils.toJson(data));
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
                ((BasicActivity) context).dismissLoading();
            }
        });
    }
}
