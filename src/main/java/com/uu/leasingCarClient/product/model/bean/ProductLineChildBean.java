/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.uu.leasingCarClient.product.model.bean;

public class ProductLineChildBean {
}
