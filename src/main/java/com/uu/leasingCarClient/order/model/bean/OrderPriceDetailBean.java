/*
 * One price line with public fields that are read directly.
 */
package com.uu.leasingCarClient.order.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 价格构成的一行
 */
public class OrderPriceDetailBean {
    /**
     * The JSON key class is reserved in Java, so Gson puts it into type.
     */
    @SerializedName("class")
    public int type;
    public long price;
    public String price_desc;
    public String desc;
}
