/*
 * Fetches product data from the server and reports each result through a DMListener. Each fetch
 * method fills one BasicRequest subclass with its arguments and passes it to HttpManager.get with
 * an anonymous HttpCallBack. A successful BasicResponse delivers its data via onFinish, and a
 * failed one delivers the server message via onError. A transport error delivers the message of
 * errorTransform's result. getInstance creates the single instance lazily and clearInstance drops
 * it.
 */
package com.uu.leasingCarClient.product.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.sp.SPUtils;
import com.uu.leasingCarClient.product.model.bean.ProductBean;
import com.uu.leasingCarClient.product.model.bean.ProductCalendarPriceBean;
import com.uu.leasingCarClient.product.model.bean.ProductIntentCountBean;
import com.uu.leasingCarClient.product.model.bean.ProductOtherBean;
import com.uu.leasingCarClient.product.model.bean.ProductVendorBean;
import com.uu.leasingCarClient.product.model.http.ProductDatePriceRequest;
import com.uu.leasingCarClient.product.model.http.ProductDayRequest;
import com.uu.leasingCarClient.product.model.http.ProductDayVendorRequest;
import com.uu.leasingCarClient.product.model.http.ProductIntentCountRequest;
import com.uu.leasingCarClient.product.model.http.ProductOtherRequest;
import com.uu.leasingCarClient.product.utils.ProductUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class ProductDataManager extends BaseManager {
    /**
     * Volatile, so a thread reading it outside the lock sees the instance only after its
     * construction and the mSp assignment are complete.
     */
    private static volatile ProductDataManager sInstance;
    private ExecutorService mThread = Executors.newSingleThreadExecutor();
    private SPUtils mSp;

    /**
     * Double-checked locking: the unlocked check keeps the common path lock-free, and the second
     * check inside the lock stops two racing threads from each building an instance. The manager
     * is fully set up in a local before it is published, so no caller gets it without mSp.
     */
    public static ProductDataManager getInstance() {
        if (sInstance == null) {
            synchronized (ProductDataManager.class) {
                if (sInstance == null) {
                    ProductDataManager manager = new ProductDataManager();
                    manager.mSp = new SPUtils(ProductUtils.sModuleSpKey);
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    /**
     * After this, the next getInstance call builds a new manager with a new SPUtils, while callers
     * holding the old reference keep using it.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }


    /**
     * Sends the district id as given, null included, and passes the returned list to onFinish. A
     * null listener is allowed, and the result is then dropped.
     */
    public void asyncFetchDayProductList(Long district_id, final DMListener<List<ProductBean>> listener) {
        ProductDayRequest request = new ProductDayRequest();
        request.district_id = district_id;
        HttpManager.get(request, new HttpCallBack<BasicResponse<List<ProductBean>>>() {
            @Override
            public void onResponse(BasicResponse<List<ProductBean>> response) {
                // isSuccess alone picks the outcome; on failure the data is not read and only
                // getMsg reaches the listener.
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData());
                    }
                } else {
                    if (listener != null) listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Lets the base callback do its own error handling before the listener is told.
                super.onError(call, e);
                if (listener != null) {
                    // errorTransform, inherited from BaseManager, maps the raw exception to the
                    // one whose message the listener receives.
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    /**
     * Same routing as the day product list, but the request carries both vendor and district ids
     * and the result is a list of vendor product groups, each with its specs.
     */
    public void asyncFetchDayProductVendor(Long vendorId, Long districtId, final DMListener<List<ProductVendorBean>> listener) {
        ProductDayVendorRequest request = new ProductDayVendorRequest();
        request.district_id = districtId;
        request.vendor_id = vendorId;
        HttpManager.get(request, new HttpCallBack<BasicResponse<List<ProductVendorBean>>>() {
            @Override
            public void onResponse(BasicResponse<List<ProductVendorBean>> o) {
                if (o.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(o.getData());
                    }
                } else {
                    if (listener != null) listener.onError(o.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    /**
     * productId goes into the request's chartered_vehicle_id field. The month string is sent
     * unchanged, so its format is whatever the server accepts.
     */
    public void asyncFetchDateListPrice(Long productId, Long spec_id, String month, final DMListener<ProductCalendarPriceBean> listener) {
        ProductDatePriceRequest request = new ProductDatePriceRequest();
        request.chartered_vehicle_id = productId;
        request.spec_id = spec_id;
        request.month = month;
        HttpManager.get(request, new HttpCallBack<BasicResponse<ProductCalendarPriceBean>>() {
            @Override
            public void onResponse(BasicResponse<ProductCalendarPriceBean> mapBasicResponse) {
                if (mapBasicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(mapBasicResponse.getData());
                    }
                } else {
                    if (listener != null) listener.onError(mapBasicResponse.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }


    /**
     * Takes no arguments; the listener receives only the count from the response bean, not the
     * bean itself.
     */
    public void asyncFetchIntentBidCount(final DMListener<Integer> listener) {
        ProductIntentCountRequest request = new ProductIntentCountRequest();
        HttpManager.get(request, new HttpCallBack<BasicResponse<ProductIntentCountBean>>() {
            @Override
            public void onResponse(BasicResponse<ProductIntentCountBean> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        // Relies on the data being present whenever isSuccess is true.
                        listener.onFinish(response.getData().getCount());
                    }
                } else {
                    if (listener != null) listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    /**
     * Only district_id is set, so paging stays at the request defaults of page 1 and size 30.
     */
    public void asyncFetchOtherInDistrict(Long district_id, final DMListener<List<ProductOtherBean>> listener) {
        ProductOtherRequest request = new ProductOtherRequest();
        request.district_id = district_id;
        HttpManager.get(request, new HttpCallBack<BasicResponse<List<ProductOtherBean>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorTransform(e).getMessage());
                }
            }

            @Override
            public void onResponse(BasicResponse<List<ProductOtherBean>> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData());
                    }
                } else {
                    if (listener != null) listener.onError(response.getMsg());
                }
            }
        });
    }


}
