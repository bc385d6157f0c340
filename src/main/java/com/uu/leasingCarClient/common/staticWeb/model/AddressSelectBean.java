/*
 * Holds the address picker parameters sent by the page. It has only getters, and district_id is a
 * Long so it can be null when absent.
 */
package com.uu.leasingCarClient.common.staticWeb.model;

/**
 * 页面选地址的参数：标题、默认城市、限定的区域
 */
public class AddressSelectBean {
    private String title;
    private String position;
    private Long district_id;

    public String getTitle() {
        return title;
    }

    public String getPosition() {
        return position;
    }

    public Long getDistrict_id() {
        return district_id;
    }
}
