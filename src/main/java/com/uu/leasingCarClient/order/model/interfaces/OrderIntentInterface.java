/*
 * Single-callback contract whose constant equals its method name.
 */
package com.uu.leasingCarClient.order.model.interfaces;

public interface OrderIntentInterface {

    public static final String sOrderIntentDataDidChange = "onOrderIntentDataDidChange";

    public void onOrderIntentDataDidChange();
}
