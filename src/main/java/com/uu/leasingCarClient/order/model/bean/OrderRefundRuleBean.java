/*
 * Holds a rules list and a reasons list, each behind a plain getter and setter.
 */
package com.uu.leasingCarClient.order.model.bean;

import java.util.List;

/**
 * 订单退单规则
 */
public class OrderRefundRuleBean {

    /**
     * Both lists are null until set, and the getters hand back the stored list itself, so a caller
     * that modifies it changes this bean.
     */
    private List<orderRefundRulesBean> rules;
    private List<OrderRefundSeasonBean> reasons;

    public List<orderRefundRulesBean> getRules() {
        return rules;
    }

    public void setRules(List<orderRefundRulesBean> rules) {
        this.rules = rules;
    }

    public List<OrderRefundSeasonBean> getReasons() {
        return reasons;
    }

    public void setReasons(List<OrderRefundSeasonBean> reasons) {
        this.reasons = reasons;
    }

}
