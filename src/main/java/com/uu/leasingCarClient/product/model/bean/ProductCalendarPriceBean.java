/*
 * Carries the calendar prices returned by asyncFetchDateListPrice as two maps from string keys to
 * prices, one for full-day and one for half-day rates.
 */
package com.uu.leasingCarClient.product.model.bean;

import java.util.Map;

public class ProductCalendarPriceBean {
        private Map<String, Long> full_day;
        private Map<String,Long> half_day;

    public Map<String, Long> getFull_day() {
        return full_day;
    }

    public void setFull_day(Map<String, Long> full_day) {
        this.full_day = full_day;
    }

    public Map<String, Long> getHalf_day() {
        return half_day;
    }

    public void setHalf_day(Map<String, Long> half_day) {
        this.half_day = half_day;
    }
}
