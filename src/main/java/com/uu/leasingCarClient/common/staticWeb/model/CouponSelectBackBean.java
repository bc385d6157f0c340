/*
 * Carries the coupon picked in the native selector back to the web page as JSON.
 */
package com.uu.leasingCarClient.common.staticWeb.model;

public class CouponSelectBackBean
{
    /**
     * Set to 0 by the coupon plugin when nothing was picked, with the value left null.
     */
    private Long    coupon_id;
    private Long coupon_value;

    public Long getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(Long coupon_id) {
        this.coupon_id = coupon_id;
    }

    public Long getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(Long coupon_value) {
        this.coupon_value = coupon_value;
    }
}
