/*
 * One option of a single-choice list, read from JSON as an id and a title.
 */
package com.uu.foundation.common.staticWeb.model.bean;

/**
 * 单选的选项
 */
public class RadioSelectWebBean {
    private Long itemId;
    private String title;

    public Long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}
