/*
 * Turns a PoiItem into one address string of city, area name, snippet and title, or an empty
 * string for null.
 */
package com.uu.leasingCarClient.common.address.utils;

import com.amap.api.services.core.PoiItem;

public class AddressUtils {
    public static String addressFromPoi(PoiItem item) {
        return item != null ?
                item.getCityName() + item.getAdName() +
                        item.getSnippet() + item.getTitle() : "";
    }
}
