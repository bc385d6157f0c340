/*
 * Coupon picker parameters sent by the page: the current coupon id and the list of usable ids,
 * both nullable.
 */
package com.uu.leasingCarClient.common.staticWeb.model;

import java.util.List;

/**
 * 页面选券的参数：已选的券与可用的券
 */
public class CouponSelectBean {
    private Long coupon_id;
    private List<Long> coupon_ids;

    public Long getCoupon_id() {
        return coupon_id;
    }

    public List<Long> getCoupon_ids() {
        return coupon_ids;
    }
}
