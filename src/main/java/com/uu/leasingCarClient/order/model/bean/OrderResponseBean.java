/*
 * With no setter, the id can only be filled reflectively, as by a JSON parser.
 */
package com.uu.leasingCarClient.order.model.bean;

/**
 * 新建订单的id
 */
public class OrderResponseBean {
    private Long id;

    public Long getId() {
        return id;
    }
}
