/*
 * Lets an implementer react when the selected city changes, given its id.
 */
package com.uu.leasingCarClient.product.interfaces;

public interface ProductMainInterface {
    void onSelectCityDidChange(Long cityId);
}
