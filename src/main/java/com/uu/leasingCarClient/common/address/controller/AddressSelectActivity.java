/*
 * A map-based address picker that places a 2D AMap view above an AddressListFragment of nearby
 * POIs. Each time the camera stops moving, the list is refreshed around the map's screen centre.
 * Tapping a row pans the map to it. Picking from the search dialog moves the camera and refreshes
 * the list while the camera listener is detached, so the move does not cause a second refresh. The
 * confirm button turns the fragment's selected POI into an AddressBean and hands it to the static
 * sSelectInterface. The title view holds the current city name, which is read back as the city
 * filter for searches.
 */
package com.uu.leasingCarClient.common.address.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.base.activity.BasicBarScrollActivity;
import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.PermissionEnum;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.address.AddressManager;
import com.uu.leasingCarClient.common.address.controller.fragment.AddressListFragment;
import com.uu.leasingCarClient.common.address.model.AddressBean;
import com.uu.leasingCarClient.common.address.utils.AddressUtils;
import com.uu.leasingCarClient.common.city.controller.CitySelectActivity;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.city.model.interfaces.CitySelectInterface;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;

import java.util.List;

public class AddressSelectActivity extends BasicBarActivity {

    /**
     * The result callback is static. Callers assign it before startIntent, and onDestroy resets it
     * to null. While it is null, the confirm button does nothing.
     */
    public static DMListener<AddressBean> sSelectInterface;

    private static String sIntentSelectKey = "canSelectKey";
    private static String sIntentDefaultKey = "defaultKey";
    private static String sIntentTitleKey = "title";

    /**
     * The flags and title travel as intent extras that initIntentData reads back. The picked
     * address is delivered through sSelectInterface, not as an activity result.
     */
    public static void startIntent(Context context, String title, boolean canSelectCity, String defaultCity) {
        Intent intent = new Intent(context, AddressSelectActivity.class);
        intent.putExtra(sIntentSelectKey, canSelectCity);
        intent.putExtra(sIntentDefaultKey, defaultCity);
        intent.putExtra(sIntentTitleKey, title);
        context.startActivity(intent);
    }

    MapView mMapView = null;
    AMap mAMap = null;
    Marker mMarker = null;
    AddressListFragment mListFragment;
    private AMap.OnCameraChangeListener mCameraChangeListener;
    private AddressBean mAddressBean;
    private boolean mCanSelectCity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // This is the default title, which initIntentData replaces when a non-empty title extra is
        // present.
        setTitle("选择地址");
        initIntentData();
        addRightItemText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sSelectInterface != null) {
                    // Null means the user has not picked a row, so a toast is shown and the
                    // activity stays open.
                    PoiItem poiItem = mListFragment.fetchSelectPoi();
                    if (poiItem == null) {
                        ToastUtils.showLongToast("请选择地址");
                        return;
                    }
                    AddressBean addressBean = new AddressBean();
                    addressBean.address = AddressUtils.addressFromPoi(poiItem);
                    // When the POI has no point, lat and lng keep the AddressBean defaults.
                    if (poiItem.getLatLonPoint() != null) {
                        addressBean.lat = poiItem.getLatLonPoint().getLatitude();
                        addressBean.lng = poiItem.getLatLonPoint().getLongitude();
                    }
                    // The city is looked up from the POI's ad code, city name and direction value.
                    // When nothing matches, city_id keeps its default.
                    CityBean cityBean = CityDataManager.getInstance().searchCityBeanForAdCode(poiItem.getAdCode(), poiItem.getCityName(), poiItem.getDirection());
                    if (cityBean != null) {
                        addressBean.city_id = cityBean.getId();
                    }
                    sSelectInterface.onFinish(addressBean);
                    finish();
                }
            }
        });
        // setupMapView registers the camera listener, which calls mListFragment, so the fragment
        // is created directly after the map.
        iniMapView(savedInstanceState);
        setupRecyclerView();
        View searchView = findViewById(R.id.it_search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddressSearchDialog dialog = new AddressSearchDialog();
                // The title's city text becomes the dialog's city filter. While the title still
                // shows the placeholder, fetchLocalTitle returns an empty string instead.
                dialog.mCityCode = fetchLocalTitle();
                dialog.mSelectListener = new DMListener<PoiItem>() {
                    @Override
                    public void onFinish(PoiItem data) {
                        // The listener is detached so the moveCamera below does not trigger
                        // onCameraChangeFinish and replace the searched POI's results. It is
                        // attached again only once searchRefreshPoi reports back.
                        removeCameraChangeListener();
                        LatLng latLng = new LatLng(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude());
                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        mListFragment.searchRefreshPoi(latLng, data, new DMListener<List<PoiItem>>() {
                            @Override
                            public void onFinish(List<PoiItem> data) {
                                addCameraChangeListener();
                            }
                        });
                        dialog.dismiss();
                    }
                };
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        setupLocalTitle();
    }

    private void initIntentData() {
        mCanSelectCity = getIntent().getBooleanExtra(sIntentSelectKey, false);
        String title = getIntent().getStringExtra(sIntentTitleKey);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    private void moveMapToCity(String cityName) {
        // The city name is passed as both the address text and the city filter, so the geocode
        // resolves to the city itself.
        AddressManager.getInstance().asyncFetchLatLngForKey(AddressSelectActivity.this, cityName, cityName, new DMListener<LatLonPoint>() {
            @Override
            public void onFinish(LatLonPoint data) {
                LatLng latLng = new LatLng(data.getLatitude(), data.getLongitude());
                // changeLatLng moves only the centre and keeps the current zoom level.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
            }
        });
    }

    /**
     * Returns the tv_title text unless it equals the placeholder set in setupLocalTitle. For
     * example, a title of "Xiamen" returns "Xiamen", while the placeholder returns "".
     */
    private String fetchLocalTitle() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            String titleText = title.getText().toString();
            if (!titleText.equals("请选择")) {
                return titleText;
            }
        }
        return "";
    }

    @Override
    public void setTitle(String titleName) {
        super.setTitle(titleName);
        if (mListFragment != null) {
            mListFragment.mCityCode = fetchLocalTitle();
        }
    }

    private void setupLocalTitle() {
        TextView arrow = (TextView) findViewById(R.id.it_arrow_down);
        final TextView title = (TextView) findViewById(R.id.tv_title);
        // When city choice is allowed, the title becomes tappable and shows the placeholder until
        // a city is picked. The saved-city step below may overwrite that placeholder.
        if (mCanSelectCity) {
            arrow.setVisibility(View.VISIBLE);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressSelectActivity.this, CitySelectActivity.class);
                    intent.putExtra(BasicBarScrollActivity.NEED_SCROLL_KEY, true);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                    // The callback is set right after startActivity. It is only invoked once the
                    // user picks a city in the new activity.
                    CitySelectActivity.sSelectInterface = new CitySelectInterface() {
                        @Override
                        public void onCitySelect(List<CityBean> cities) {
                            // Only the first selected city is used, both for the title and for
                            // moving the map.
                            if (cities != null && cities.size() > 0) {
                                title.setText(cities.get(0).getSimple_name());
                                moveMapToCity(cities.get(0).getSimple_name());
                            }
                        }
                    };
                }
            });
            title.setText("请选择");
        } else {
            arrow.setVisibility(View.GONE);
        }
        // With no preset address, the title shows the user's saved city. The my-location layer is
        // turned on only after location permission is granted.
        if (mAddressBean == null) {
            UserLocal userLocal = UserDataManager.getInstance().getUserLocal();
            if (userLocal != null && userLocal.mUserSelectCity != null) {
                CityBean cityBean = CityDataManager.getInstance().findCity(userLocal.mUserSelectCity);
                title.setText(cityBean.getSimple_name());
            }
            // If permission is refused, the map stays at its fixed starting centre.
            checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                @Override
                public void permissionAllow() {
                    locationMap();
                }

                @Override
                public void permissionForbid() {
                }
            }, PermissionEnum.LOCATION.permission(), PermissionEnum.LOCATION_COARSE.permission());
        }
    }

    private void iniMapView(Bundle savedInstanceState) {
        // This is the starting camera centre at zoom 16, used until location or a search moves the
        // map.
        LatLng centerPoint = new LatLng(24.48, 118.08);
        AMapOptions mapOptions = new AMapOptions();
        mapOptions.camera(new CameraPosition(centerPoint, 16f, 0, 0));
        mMapView = new MapView(this, mapOptions);
        // The MapView must receive each lifecycle call (create, resume, pause, save, destroy),
        // which the overrides at the end of this class forward.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        setupMapView();
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.ll_map_content);
        // Index 0 inserts the map before the container's existing children, so they are drawn on
        // top of it.
        viewGroup.addView(mMapView, 0);
    }

    private void setupRecyclerView() {
        mListFragment = new AddressListFragment();
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss lets the add proceed even if state has already been saved, at
        // the cost of the transaction possibly not being restored.
        fm.beginTransaction().add(R.id.ll_content, mListFragment).commitAllowingStateLoss();
        mListFragment.mSelectListener = new DMListener<PoiItem>() {
            @Override
            public void onFinish(PoiItem data) {
                LatLng latLng = new LatLng(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude());
                // The map animates to the tapped row, and the attached camera listener refreshes
                // the list around the new centre when the move ends.
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        };
    }

    private void locationMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(true);
        // Location updates are requested every 2000 ms while the my-location layer is enabled.
        myLocationStyle.interval(2000);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    private void setupMapView() {
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        addCameraChangeListener();
    }

    private void removeCameraChangeListener() {
        // Passing null detaches the listener. mCameraChangeListener is kept, so
        // addCameraChangeListener can reattach the same object.
        mAMap.setOnCameraChangeListener(null);
    }

    private void addCameraChangeListener() {
        // The listener is built once and reused, so repeated detach and reattach calls do not
        // create new listeners.
        if (mCameraChangeListener == null) {
            mCameraChangeListener = new AMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // The list is refreshed around the current screen centre, with no preselected
                    // POI and no completion callback.
                    mListFragment.searchRefreshPoi(getMapCenterPoint(), null, null);
                }
            };
        }
        mAMap.setOnCameraChangeListener(mCameraChangeListener);
    }

    private void setupLocalMarker(LatLng latLng) {
        // Removes the previous marker first, so at most one marker is on the map.
        if (mMarker != null) {
            mMarker.remove();
        }
        Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng));
        mMarker = marker;
    }

    /**
     * Takes the middle of the MapView's bounds and converts it to map coordinates. For example, a
     * view at x=0, y=200 with size 1080×1200 gives the screen point (540, 800), which
     * Projection.fromScreenLocation turns into a LatLng.
     */
    public LatLng getMapCenterPoint(){
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();

        int x = (int) (mMapView.getX() + (right -left)/2);
        int y = (int) (mMapView.getY() + (bottom - top)/2);

        Projection projection = mAMap.getProjection();
        LatLng pt = projection.fromScreenLocation(new Point(x,y));
        return pt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Clears the static callback so it does not carry over to the next time the picker is
        // opened.
        sSelectInterface = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
