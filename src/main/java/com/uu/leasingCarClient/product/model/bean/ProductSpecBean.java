/*
 * Describes one vehicle spec in ProductVendorBean's specs list: its full-day and half-day prices
 * and the distance and hours each includes.
 */
package com.uu.leasingCarClient.product.model.bean;

import java.io.Serializable;

/**
 * Every field is a Long, String or int, all of which serialize, so the Serializable contract needs
 * no extra handling.
 */
public class ProductSpecBean implements Serializable {

    private Long spec_id; //车型id
    private Long price; //全天价格
    private Long half_day_price; //半天价格
    /**
     * Same name as the ProductDatePriceRequest field that asyncFetchDateListPrice fills from its
     * productId.
     */
    private Long chartered_vehicle_id;//包车产品id
    private String name; //车型名称
    /**
     * Kept as an int; under the 1/0 meaning noted beside it, the default 0 of an unset field reads
     * as no half-day price.
     */
    private int is_half_day; //是否有半日价接口,1,有半日价,0没有半日价
    private Long all_day_km; //全日包含公里数
    private Long all_day_hour; //全日包含小时数
    /**
     * The half_day km and hour pair with half_day_price as all_day_km and all_day_hour pair with
     * price. All of them are Longs, so any one can be null when not set.
     */
    private Long half_day_km; //半日包含公里数
    private Long half_day_hour; //半日包含时长


    public Long getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(Long spec_id) {
        this.spec_id = spec_id;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Long getHalf_day_price() {
        return half_day_price;
    }

    public void setHalf_day_price(Long half_day_price) {
        this.half_day_price = half_day_price;
    }

    public Long getChartered_vehicle_id() {
        return chartered_vehicle_id;
    }

    public void setChartered_vehicle_id(Long chartered_vehicle_id) {
        this.chartered_vehicle_id = chartered_vehicle_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_half_day() {
        return is_half_day;
    }

    public void setIs_half_day(int is_half_day) {
        this.is_half_day = is_half_day;
    }

    public Long getAll_day_km() {
        return all_day_km;
    }

    public void setAll_day_km(Long all_day_km) {
        this.all_day_km = all_day_km;
    }

    public Long getAll_day_hour() {
        return all_day_hour;
    }

    public void setAll_day_hour(Long all_day_hour) {
        this.all_day_hour = all_day_hour;
    }

    public Long getHalf_day_km() {
        return half_day_km;
    }

    public void setHalf_day_km(Long half_day_km) {
        this.half_day_km = half_day_km;
    }

    public Long getHalf_day_hour() {
        return half_day_hour;
    }

    public void setHalf_day_hour(Long half_day_hour) {
        this.half_day_hour = half_day_hour;
    }
}
