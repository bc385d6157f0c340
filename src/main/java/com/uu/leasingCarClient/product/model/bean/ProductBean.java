/*
 * Holds one entry of a district's day product list: its lowest price, its category id, and the
 * vendors offering it.
 */
package com.uu.leasingCarClient.product.model.bean;

import java.util.List;

public class ProductBean {
    private Long min_price;
    private Long bus_category_id; //1,普通包车,2, 旅拍包车,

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


    /**
     * Each element is a ProductChildBean; the field stays null until set.
     */
    private List<ProductChildBean> vendors;

    public List<ProductChildBean> getVendors() {
        return vendors;
    }

    public void setVendors(List<ProductChildBean> vendors) {
        this.vendors = vendors;
    }

}
