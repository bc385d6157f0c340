/*
 * Holds a coordinate, address text and city id, built from a JSON string by JSONUtils.fromJson in
 * initBean.
 */
package com.uu.leasingCarClient.common.address.model;

import com.uu.foundation.common.utils.JSONUtils;

public class AddressBean {
    public Double lat;
    public Double lng;
    public String address;
    public Long city_id;


    public static AddressBean initBean(String jsonStr) {
        return JSONUtils.fromJson(jsonStr, AddressBean.class);
    }
}
