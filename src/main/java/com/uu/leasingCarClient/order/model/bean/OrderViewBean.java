/*
 * Serializable holder for one order's values: spec id and price, a type, bus count, departure time
 * and day count, ids linking to an intent order, its bid and a chartered vehicle, and free-text
 * departure, arrival, approach and extra fields. Its getters and setters only read and assign, so
 * any defaulting or validation has to happen in the code that fills or reads it.
 */
package com.uu.leasingCarClient.order.model.bean;

import java.io.Serializable;

public class OrderViewBean implements Serializable {

    /**
     * Boxed Longs are null until set, and code that unboxes getSpec_id() or getPrice() into a long
     * before then throws NullPointerException.
     */
    private Long spec_id;
    private Long price;


    /**
     * The primitive ints and the float days default to 0, so an unset value cannot be told apart
     * from a real zero.
     */
    private int type;
    private int bus_num;
    private Long depart_time;
    private float days;
    /**
     * These three ids are independent boxed values; nothing here requires any of them to be set or
     * to agree with spec_id.
     */
    private Long intent_order_id;
    private Long intent_order_bid_id;
    private Long chartered_vehicle_id;

    private String departure;
    private String arrival;
    private String approach;
    private String extra;

    /**
     * The accessors for chartered_vehicle_id come first, ahead of spec_id, unlike the field order.
     */
    public Long getChartered_vehicle_id() {
        return chartered_vehicle_id;
    }

    public void setChartered_vehicle_id(Long chartered_vehicle_id) {
        this.chartered_vehicle_id = chartered_vehicle_id;
    }

    public Long getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(Long spec_id) {
        this.spec_id = spec_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBus_num() {
        return bus_num;
    }

    public void setBus_num(int bus_num) {
        this.bus_num = bus_num;
    }

    public Long getDepart_time() {
        return depart_time;
    }

    public void setDepart_time(Long depart_time) {
        this.depart_time = depart_time;
    }

    public float getDays() {
        return days;
    }

    public void setDays(float days) {
        this.days = days;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Long getIntent_order_id() {
        return intent_order_id;
    }

    public void setIntent_order_id(Long intent_order_id) {
        this.intent_order_id = intent_order_id;
    }

    public Long getIntent_order_bid_id() {
        return intent_order_bid_id;
    }

    public void setIntent_order_bid_id(Long intent_order_bid_id) {
        this.intent_order_bid_id = intent_order_bid_id;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public String getApproach() {
        return approach;
    }

    public void setApproach(String approach) {
        this.approach = approach;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
