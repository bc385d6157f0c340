/*
 * Public-field holder that pairs a reason's id with its text.
 */
package com.uu.leasingCarClient.order.model.bean;

/**
 * 取消订单（退款）的原因
 */
public class OrderRefundSeasonBean {
    public Long id;
    public String reason;
}
