/*
 * Options for a single-choice picker: the id currently selected and the list of RadioSelectWebBean
 * items to pick from. Both are null until set.
 */
package com.uu.foundation.common.staticWeb.model.bean;

import java.util.List;

public class RadioSelectPluginBean {

    public Long getSelectId() {
        return selectId;
    }

    public void setSelectId(Long selectId) {
        this.selectId = selectId;
    }

    public List<RadioSelectWebBean> getItems() {
        return items;
    }

    public void setItems(List<RadioSelectWebBean> items) {
        this.items = items;
    }

    private  Long selectId;
    private List<RadioSelectWebBean> items;


}
