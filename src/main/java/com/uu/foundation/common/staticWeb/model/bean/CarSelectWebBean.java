/*
 * Car type picked in a web selection plugin, holding an id and a name, both set by the
 * constructor.
 */
package com.uu.foundation.common.staticWeb.model.bean;

/**
 * @description (车选择插件对应的WebBeans)
 */
public class CarSelectWebBean {

    public CarSelectWebBean(Long car_type, String car_type_name) {
        this.car_type = car_type;
        this.car_type_name = car_type_name;
    }

    /**
     * 车型id
     */
    private Long car_type;

    /**
     * 车型名字
     */
    private String car_type_name;

    /**
     * The id and name accessors read and write the car_type and car_type_name fields.
     */
    public Long getId() {
        return car_type;
    }

    public void setId(Long id) {
        this.car_type = id;
    }

    public String getName() {
        return car_type_name;
    }

    public void setName(String name) {
        this.car_type_name = name;
    }
}
