/*
 * Wraps the JSON a web page sends for a reservation price estimate; its data object is sent as the
 * HTTP request.
 */
package com.uu.leasingCarClient.common.staticWeb.model;

import com.uu.leasingCarClient.order.model.http.OrderIntentPriceRequest;

/**
 * 订单预估计算
 */
public class OrderIntentPriceResponseBean
{
    private OrderIntentPriceRequest data;

    public OrderIntentPriceRequest getData() {
        return data;
    }

    public void setData(OrderIntentPriceRequest data) {
        this.data = data;
    }
}
