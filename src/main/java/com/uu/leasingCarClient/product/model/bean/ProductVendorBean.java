/*
 * Holds one product group returned by asyncFetchDayProductVendor: its lowest price, category id,
 * and the specs it offers.
 */
package com.uu.leasingCarClient.product.model.bean;

import java.util.List;

public class ProductVendorBean {
    private Long min_price;
    private Long bus_category_id;
    /**
     * Null until set; no empty list is created by default.
     */
    private List<ProductSpecBean> specs;

    public Long getMin_price() {
        return min_price;
    }

    public void setMin_price(Long min_price) {
        this.min_price = min_price;
    }

    public Long getBus_category_id() {
        return bus_category_id;
    }

    public void setBus_category_id(Long bus_category_id) {
        this.bus_category_id = bus_category_id;
    }

    public List<ProductSpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<ProductSpecBean> specs) {
        this.specs = specs;
    }
}
