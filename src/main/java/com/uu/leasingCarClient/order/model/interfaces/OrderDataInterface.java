/*
 * Callback contract whose two string constants spell exactly the names of its two methods.
 */
package com.uu.leasingCarClient.order.model.interfaces;

public interface OrderDataInterface {

    public static final String sOrderDataDidChange = "onOrderDataDidChange";
    public static final String sOrderDataDidAddChange = "onOrderDataDidAddChange";

    public void onOrderDataDidChange();
    public void onOrderDataDidAddChange();
}
