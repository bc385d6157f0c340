/*
 * One vendor's bid on an intent order: id, company, creation time, price and a status code, all
 * read-only.
 */
package com.uu.leasingCarClient.order.model.bean;

/**
 * 商家的报价：1待处理 2已接受 3已拒绝
 */
public class OrderIntentVendorBean {
    private Long id;
    private String company;
    private Long create_time;
    /**
     * price is a boxed Long, so it may be null when unset.
     */
    private Long price;
    private int status;

    public Long getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public Long getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
