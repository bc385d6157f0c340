/*
 * Detail of one intent order together with the vendors' bids. The route and bus fields are public
 * for direct access, while status and bid_vendors can only be read through their getters.
 */
package com.uu.leasingCarClient.order.model.bean;

import java.util.List;

/**
 * 意向单详情与商家报价，公开字段与订单详情同名
 */
public class OrderIntentDetailBean {
    public Long id;
    public int bus_num;
    public Long bus_category_id;
    public String bus_category_name;
    public float days;
    public Long depart_time;
    public String departure;
    public String arrival;
    public String approach;
    /**
     * extra starts as an empty string rather than null when nothing fills it.
     */
    public String extra = "";
    private int status;
    /**
     * May be null if nothing fills it, so callers iterating the bids should expect that.
     */
    private List<OrderIntentVendorBean> bid_vendors;

    public int getStatus() {
        return status;
    }

    public List<OrderIntentVendorBean> getBid_vendors() {
        return bid_vendors;
    }
}
