/*
 * Price breakdown returned for a computed order. Amounts are boxed Longs, so absent values are
 * null, and price_details holds one OrderPriceDetailBean per price component.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.leasingCarClient.order.model.bean.OrderPriceDetailBean;

import java.util.List;

public class OrderPriceComputeResponse  {


    /**
     * vendor_type : 1
     * spec_desc : xxxx
     * total_price : 5000
     * pay_price : 5000
     * coupon_value : 5000
     * coupon_id : 1
     * coupon_ids : [2,3,4]
     * price_details : [{"class": 0,
     *                 "price": 100,
     *                 "price_desc":"价格构成",
     *                 "desc":"描述"}]
     */

    public Integer vendor_type;
    public String spec_desc;
    public Long total_price;
    public Long pay_price;
    public Long coupon_value;
    public Long coupon_id;
    /**
     * Holds the ids listed in coupon_ids, separate from the single coupon_id, for example [2,3,4]
     * next to 1.
     */
    public List<Long> coupon_ids;
    public List<OrderPriceDetailBean> price_details;

}
