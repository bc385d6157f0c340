/*
 * Wraps the web page's JSON for a live order price; the plugin drops the call when data is
 * missing.
 */
package com.uu.leasingCarClient.common.staticWeb.model;

import com.uu.leasingCarClient.order.model.http.OrderPriceComputeRequest;

public class OrderPriceResponseBean {
    private OrderPriceComputeRequest data;

    public OrderPriceComputeRequest getData() {
        return data;
    }

    public void setData(OrderPriceComputeRequest data) {
        this.data = data;
    }
}
