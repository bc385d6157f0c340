/*
 * Supplier name and phone with getters only, so the values can only be set reflectively, as by a
 * JSON parser.
 */
package com.uu.leasingCarClient.product.model.bean;

/**
 * 其他供应商：城市没有按天包车时列出
 */
public class ProductOtherBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
