/*
 * Serializable holder for a company name, an int type and four float limits, hours and kilometres
 * for a full day and a half day. It has public fields and plain accessors that add no logic.
 */
package com.uu.leasingCarClient.order.model.bean;

import java.io.Serializable;

public class OrderVehicleViewBean implements Serializable {

    public String company;
    /**
     * Defaults to 0, and the class does not restrict which values are allowed.
     */
    public int type;
    /**
     * Floats, so fractional values such as 4.5 fit, and each reads 0.0 when never set.
     */
    public float all_day_hour;
    public float all_day_km;
    public float half_day_hour;
    public float half_day_km;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAll_day_hour() {
        return all_day_hour;
    }

    public void setAll_day_hour(float all_day_hour) {
        this.all_day_hour = all_day_hour;
    }

    public float getAll_day_km() {
        return all_day_km;
    }

    public void setAll_day_km(float all_day_km) {
        this.all_day_km = all_day_km;
    }

    public float getHalf_day_hour() {
        return half_day_hour;
    }

    public void setHalf_day_hour(float half_day_hour) {
        this.half_day_hour = half_day_hour;
    }

    public float getHalf_day_km() {
        return half_day_km;
    }

    public void setHalf_day_km(float half_day_km) {
        this.half_day_km = half_day_km;
    }
}
