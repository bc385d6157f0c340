/*
 * One refund tier; for example, hours 24 and rate 20 mean that cancelling more than 24 hours ahead
 * deducts 20%.
 */
package com.uu.leasingCarClient.order.model.bean;

/**
 * 退款规则：出发前hours小时以上取消，扣除rate%
 */
public class orderRefundRulesBean {
    public int hours;
    public int rate;
    public String desc;
}
