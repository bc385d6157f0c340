/*
 * Serializable holder pairing one driver with one bus: ids for the driver, bus and motorcade, plus
 * the driver mobile, motorcade name, driver name and car number. Objects are built either with
 * every value at once or empty and then filled through the setters.
 */
package com.uu.leasingCarClient.order.model.bean;

import java.io.Serializable;

/**
 * 订单司机和车辆
 */
public class OrderServerBean implements Serializable {
    /**
     * Public and fixed at 10002L; Java serialization compares it when reading a stored object, so
     * changing it makes objects written earlier fail to deserialize.
     */
    public static final long serialVersionUID = 10002L;

    private Long driver_id;
    private Long bus_id;
    private String driver_mobile;
    private Long motorcade_id;
    private String motorcade_name;
    private String driver_name;
    private String car_num;

    /**
     * Arguments go straight into the fields in this order; driver_mobile, motorcade_name,
     * driver_name and car_num are all Strings, so swapping two of them at a call site compiles
     * without error.
     */
    public OrderServerBean(Long driver_id, Long bus_id, String driver_mobile, Long motorcade_id, String motorcade_name, String driver_name, String car_num) {
        this.driver_id = driver_id;
        this.bus_id = bus_id;
        this.driver_mobile = driver_mobile;
        this.motorcade_id = motorcade_id;
        this.motorcade_name = motorcade_name;
        this.driver_name = driver_name;
        this.car_num = car_num;
    }

    /**
     * Leaves every field null.
     */
    public OrderServerBean() {
    }

    public Long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(Long driver_id) {
        this.driver_id = driver_id;
    }

    public Long getBus_id() {
        return bus_id;
    }

    public void setBus_id(Long bus_id) {
        this.bus_id = bus_id;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public Long getMotorcade_id() {
        return motorcade_id;
    }

    public void setMotorcade_id(Long motorcade_id) {
        this.motorcade_id = motorcade_id;
    }

    public String getMotorcade_name() {
        return motorcade_name;
    }

    public void setMotorcade_name(String motorcade_name) {
        this.motorcade_name = motorcade_name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }
}
