/*
 * Wraps two asynchronous AMap lookups behind one lazily created shared instance. The first is a
 * keyword POI search limited to a fixed set of place categories, optionally within a circle around
 * a point. The second is a forward geocode from address text to coordinates. Each method builds
 * its query, registers a one-off SDK callback, then starts the search, and results come back
 * through the caller's DMListener. POI failures arrive as an empty list through onFinish, while
 * geocode failures go to onError with a message, so callers must handle errors differently for the
 * two methods.
 */
package com.uu.leasingCarClient.common.address;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;

import java.util.ArrayList;
import java.util.List;

public class AddressManager extends BaseManager {

    private static AddressManager sInstance;
    /**
     * The outer null test skips the class lock once the instance exists. The inner test inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static AddressManager getInstance() {
        if (sInstance == null) {
            synchronized (AddressManager.class) {
                if (sInstance == null) {
                    sInstance = new AddressManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The next getInstance call builds a fresh instance. Searches already started still report to
     * their own listeners, because the callbacks capture only the listener.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Results come one page of up to 20 items at a time, and page picks which page, so callers
     * step it to load more. A null latLonPoint leaves the search unbounded within cityCode instead
     * of using a circle of radius 1000 around the point.
     */
    public void asyncFetchPoiFor(Context context, String key, String cityCode, int page, LatLonPoint latLonPoint, final DMListener<List<PoiItem>> listener) {
        // The second argument is a pipe-separated list of POI type names that restricts which
        // kinds of places can match.
        PoiSearch.Query query = new PoiSearch.Query(key, "机场相关|火车站|港口码头|长途汽车站|地铁站|轻轨站|公交车站|收费站|服务区|普通地名|交通地名|标志性建筑物|建筑物门|商务住宅", cityCode);
        query.setPageSize(20);
        query.setPageNum(page);
        PoiSearch poi = new PoiSearch(context, query);
        poi.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // Any non-success code is turned into an empty list, so the listener sees a failed
                // search the same way as a search with no matches.
                if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (listener != null) {
                        listener.onFinish(poiItems);
                    }
                } else {
                    if (listener != null) {
                        listener.onFinish(new ArrayList<PoiItem>());
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        if (latLonPoint != null) {
            // The bound must be set before searchPOIAsyn, because the search is sent when that
            // call is made.
            poi.setBound(new PoiSearch.SearchBound(latLonPoint, 1000));
        }
        poi.searchPOIAsyn(); 
    }

    /**
     * Only the first geocode match is passed on, and city narrows where the address is looked up.
     */
    public void asyncFetchLatLngForKey(Context context, String address, String city, final DMListener<LatLonPoint> listener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

                // Runs for every callback, failures included, before the result code is checked.
                Log.e("local fal", "code"+resultCode+"date:"+(geocodeResult != null ? geocodeResult.getGeocodeAddressList() : null) );
                if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                    List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                    // A successful call that returns no addresses is reported through onError, not
                    // as a null point.
                    if (geocodeAddressList != null && geocodeAddressList.size() > 0) {
                        if (listener != null) {
                            listener.onFinish(geocodeAddressList.get(0).getLatLonPoint());
                        }
                    } else {
                        if (listener != null) {
                            listener.onError("无数据");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError("地理编码失败");
                    }
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }
}
