/*
 * Holds the order id from the response body. Because it is a boxed Long, it stays null when
 * absent.
 */
package com.uu.leasingCarClient.order.model.http;

public class OrderAddResponse {

    /**
     * id : 1 //订单id
     */

    public Long id;
}
