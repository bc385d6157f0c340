/*
 * Read-only holder for payment parameters, filled through Gson since there are no setters:
 * order_string serves one payment channel, and the other fields together form a WeChat app-pay
 * request.
 */
package com.uu.leasingCarClient.order.model.bean;

/**
 * 支付参数：支付宝的order_string，微信的APP支付参数
 */
public class OrderPayBean {
    private String order_string;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key package is a Java keyword, so SerializedName maps it onto packageValue.
     */
    @com.google.gson.annotations.SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrder_string() {
        return order_string;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
