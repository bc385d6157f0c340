/*
 * Holds one count with a getter only, so it can be set only reflectively, as by a JSON parser.
 */
package com.uu.leasingCarClient.product.model.bean;

/**
 * 意向单收到的报价数
 */
public class ProductIntentCountBean {
    private int count;

    public int getCount() {
        return count;
    }
}
