/*
 * An intent order as shown in the quote-record list, with its status, number of quotes received,
 * bus count and category, departure as a JSON string, and depart time in seconds. Only some fields
 * have getters: arrival, approach, extra, days and the category id have none, and only days and
 * bus_num have setters.
 */
package com.uu.leasingCarClient.order.model.bean;

/**
 * 意向单（即时报价的询价）
 */
public class OrderIntentBean {
    private Long id;
    private int status;
    /**
     * num is the count of vendor quotes that the list displays.
     */
    private int num;
    private int bus_num;
    private Long bus_category_id;
    private String bus_category_name;
    private String departure;
    private String arrival;
    private String approach;
    private Long depart_time;
    private float days;
    private String extra;

    public Long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getBus_num() {
        return bus_num;
    }

    public String getBus_category_name() {
        return bus_category_name;
    }

    public int getNum() {
        return num;
    }

    public String getDeparture() {
        return departure;
    }

    public Long getDepart_time() {
        return depart_time;
    }

    public void setDays(float days) {
        this.days = days;
    }

    public void setBus_num(int bus_num) {
        this.bus_num = bus_num;
    }
}
