/*
 * Serializable mutable holder that groups an OrderViewBean with a vendor name, a
 * VehicleCategoryBean, a ProductSpecBean, a departure city name and a district id. It does no
 * checking or derivation, so each getter returns exactly the reference last passed to the matching
 * setter, or null.
 */
package com.uu.leasingCarClient.order.model.bean;

import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.uu.leasingCarClient.product.model.bean.ProductSpecBean;

import java.io.Serializable;

public class OrderAddViewBean implements Serializable {

    /**
     * The nested order is kept by reference, so changes made to the object returned by getOrder()
     * change the one held here.
     */
    private OrderViewBean order;
    private String vendorName;


    private VehicleCategoryBean carType;
    private ProductSpecBean spec;

    private String deptCityName;

    /**
     * A boxed Long, so it is null until set.
     */
    private Long district_id;


    public OrderViewBean getOrder() {
        return order;
    }

    public void setOrder(OrderViewBean order) {
        this.order = order;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }


    public VehicleCategoryBean getCarType() {
        return carType;
    }

    public void setCarType(VehicleCategoryBean carType) {
        this.carType = carType;
    }

    public ProductSpecBean getSpec() {
        return spec;
    }

    public void setSpec(ProductSpecBean spec) {
        this.spec = spec;
    }

    public String getDeptCityName() {
        return deptCityName;
    }

    public void setDeptCityName(String deptCityName) {
        this.deptCityName = deptCityName;
    }

    public Long getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(Long district_id) {
        this.district_id = district_id;
    }
}
