/*
 * Serializable options for a city picker: a city id and whether several cities may be picked.
 */
package com.uu.foundation.common.staticWeb.model.bean;

import java.io.Serializable;

public class CitySelectPluginBean implements Serializable {

    /**
     * 城市ID
     */
    private String cityId;

    /**
     * 是否为多选
     */
    private boolean multiple;

    /**
     * These accessors use city_id in their names but read and write the cityId field.
     */
    public String getCity_id() {
        return cityId;
    }

    public void setCity_id(String city_id) {
        this.cityId = city_id;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
}
