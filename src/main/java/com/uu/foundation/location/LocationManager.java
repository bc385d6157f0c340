/*
 * Gets one AMap location fix after the location permissions are granted. asyncClientLocation asks
 * the activity to check the fine and coarse location permissions. If they are allowed,
 * startLocation builds a fresh one-shot client, and its first callback destroys it and reports
 * either the location or an error text to the DMListener. If they are denied, an error is reported
 * and no client is started.
 */
package com.uu.foundation.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.PermissionEnum;

/**
 * 高德单次定位
 */
public class LocationManager {

    /**
     * Lazily created singleton. The manager keeps no other state, so every request uses its own
     * client.
     */
    private static LocationManager locationManager;

    public static synchronized LocationManager getInstance() {
        if (locationManager == null) {
            locationManager = new LocationManager();
        }
        return locationManager;
    }

    /**
     * 申请定位权限后定位一次
     *
     * @param needAddress 是否需要地址（城市）信息
     */
    public void asyncClientLocation(final BasicActivity activity, final boolean needAddress, final DMListener<AMapLocation> listener) {
        activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                startLocation(activity, needAddress, listener);
            }

            @Override
            public void permissionForbid() {
                listener.onError("定位权限被拒绝，请在设置中打开");
            }
        }, PermissionEnum.LOCATION.permission(), PermissionEnum.LOCATION_COARSE.permission());
    }

    private void startLocation(BasicActivity activity, boolean needAddress, final DMListener<AMapLocation> listener) {
        // The application context keeps the client from holding on to the activity.
        final AMapLocationClient client = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(needAddress);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Destroyed before reporting, so the client is released even if the listener
                // throws.
                client.onDestroy();
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onFinish(location);
                } else {
                    // A null location gets a fixed message; otherwise the SDK's own error text is
                    // passed on.
                    listener.onError(location == null ? "定位失败" : location.getErrorInfo());
                }
            }
        });
        client.startLocation();
    }
}
