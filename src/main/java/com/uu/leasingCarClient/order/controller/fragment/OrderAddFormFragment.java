/*
 * Opens the order form web module and, once the page has loaded, sends it the chosen product and
 * the intent-order flag as one JSON object.
 */
package com.uu.leasingCarClient.order.controller.fragment;

import com.uu.foundation.common.utils.JSONUtils;
import com.uu.leasingCarClient.common.staticWeb.controller.StaticWebFragment;
import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;
import com.uu.leasingCarClient.order.model.bean.OrderAddViewBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 用车申请（订单表单）页面：加载完成后把商品与是否报价单交给页面
 */
public class OrderAddFormFragment extends StaticWebFragment {

    public OrderAddViewBean mProductBean;

    public boolean mIsIntentOrder;

    @Override
    public String staticModuleIndex() {
        return StaticWebConstant.index_order_add;
    }

    @Override
    protected void onWebViewLoadFinish() {
        super.onWebViewLoadFinish();
        // Both fields must be set before the page finishes loading, since they are read only at
        // this point.
        Map<String, Object> data = new HashMap<>();
        data.put("product", mProductBean);
        data.put("isIntentOrder", mIsIntentOrder);
        executeLoadDataJs(JSONUtils.toJson(data));
    }
}
