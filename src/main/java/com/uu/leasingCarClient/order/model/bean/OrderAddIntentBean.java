/*
 * Plain mutable holder for an order intent: bus count and category, departure and arrival text, a
 * departure time, a day count, an approach string and extra notes. Each value is read and written
 * only through its own getter and setter, with no checks or derived values.
 */
package com.uu.leasingCarClient.order.model.bean;

public class OrderAddIntentBean {

    private int bus_num;
    private int bus_category_id;
    private String departure;
    private String arrival;
    /**
     * A boxed Long, so it stays null until set; unboxing it into a long before then throws
     * NullPointerException.
     */
    private Long depart_time;
    /**
     * A float, so fractional counts such as 0.5 fit; like the int fields, it defaults to 0 when
     * never set.
     */
    private float days;
    private String approach;
    private String extra;

    public int getBus_num() {
        return bus_num;
    }

    public void setBus_num(int bus_num) {
        this.bus_num = bus_num;
    }

    public int getBus_category_id() {
        return bus_category_id;
    }

    public void setBus_category_id(int bus_category_id) {
        this.bus_category_id = bus_category_id;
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
