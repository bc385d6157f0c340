/*
 * Time picker parameters read from JSON; the boxed Long fields stay null when absent.
 */
package com.uu.foundation.common.staticWeb.model.bean;

/**
 * 选择时间：格式、当前时间与最早时间（秒）
 */
public class TimeSelectBean {
    private String format;
    private Long datetime;
    private Long min;

    public String getFormat() {
        return format;
    }

    public Long getDatetime() {
        return datetime;
    }

    public Long getMin() {
        return min;
    }
}
