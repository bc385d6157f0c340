/*
 * City selection result holding an id string and a name string, both set by the constructor.
 */
package com.uu.foundation.common.staticWeb.model.bean;

/**
 * 城市选择插件对应的WebBeans
 */
public class CitySelectWebBean {

    public CitySelectWebBean(String city_ids, String city_names) {
        this.city_id = city_ids;
        this.city_name = city_names;
    }

    private String city_id;
    private String city_name;

    /**
     * Plural accessor names such as getCity_ids read and write the singular city_id and city_name
     * fields.
     */
    public String getCity_ids() {
        return city_id;
    }

    public void setCity_ids(String city_ids) {
        this.city_id = city_ids;
    }

    public String getCity_names() {
        return city_name;
    }

    public void setCity_names(String city_names) {
        this.city_name = city_names;
    }

}
