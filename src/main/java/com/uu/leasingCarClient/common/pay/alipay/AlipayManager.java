/*
 * Runs an Alipay order on a background thread and reports the outcome on the main thread.
 */
package com.uu.leasingCarClient.common.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.uu.foundation.common.http.DMListener;

import java.util.Map;

/**
 * 支付宝支付：9000为支付成功，结果在主线程回调
 */
public class AlipayManager {

    private static AlipayManager sInstance;

    public static synchronized AlipayManager getInstance() {
        if (sInstance == null) {
            sInstance = new AlipayManager();
        }
        return sInstance;
    }

    public void asyncPayOrder(final Activity activity, final String orderString, final DMListener<Boolean> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, so it has to stay off the main thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderString, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a resultStatus of "9000" gives true. Any other status, or no
                        // status, gives false, and onError is never called.
                        listener.onFinish("9000".equals(result.get("resultStatus")));
                    }
                });
            }
        }).start();
    }
}
