/*
 * Shows rental products for the city the user selected, as ShrinkModel rows in a ShrinkAdapter
 * with arrow, product, sub-item and other-offer delegates. Each refresh goes through initData,
 * which reads the selected city from UserDataManager and calls asyncFetchDataInDistrict. That
 * method asks ProductDataManager for day products, makes a second request for other offers only
 * when the first list is empty, and converts either result with ProductUtils. While its view
 * exists the fragment is registered with VehicleDataManager, and it refreshes on a city change, or
 * on a vehicle data change while the list is empty.
 */
package com.uu.leasingCarClient.product.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.common.listView.adpater.ShrinkAdapter;
import com.uu.leasingCarClient.common.listView.model.ShrinkModel;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.model.interfaces.VehicleDataInterface;
import com.uu.leasingCarClient.product.controller.delegate.ItemArrowDelegate;
import com.uu.leasingCarClient.product.controller.delegate.ItemDayOtherDelegate;
import com.uu.leasingCarClient.product.controller.delegate.ItemDayProductDelegate;
import com.uu.leasingCarClient.product.controller.delegate.ItemDaySubDelegate;
import com.uu.leasingCarClient.product.interfaces.ProductMainInterface;
import com.uu.leasingCarClient.product.model.ProductDataManager;
import com.uu.leasingCarClient.product.model.bean.ProductBean;
import com.uu.leasingCarClient.product.model.bean.ProductOtherBean;
import com.uu.leasingCarClient.product.utils.ProductUtils;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * 按用户所选城市查询租车供应班次，无班次时改为查询其他供应
 */

public class ProductListFragment extends ListViewFragment implements ProductMainInterface, VehicleDataInterface {

    private ShrinkAdapter mShrinkAdapter;

    /**
     * Same list instance as the adapter's data; initData refills it in place, and
     * vehicleDataDidChange uses its size to decide whether to refresh.
     */
    private List<ShrinkModel> models = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initData();

        initListener();

        overScroll.autoRefresh();

        return view;
    }

    private void initListener() {
        // Paired with unregister in onDestroyView, so each view lifetime registers once.
        VehicleDataManager.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VehicleDataManager.getInstance().unregister(this);
    }

    private void initData() {
        UserLocal userLocal = UserDataManager.getInstance().getUserLocal();
        // Without a user record or a selected city there is nothing to query, so the refresh is
        // ended at once rather than left running.
        if (userLocal == null || userLocal.mUserSelectCity == null) {
            overScroll.refreshComplete();
        } else {
            asyncFetchDataInDistrict(userLocal.mUserSelectCity, new DMListener<List<ShrinkModel>>() {
                @Override
                public void onFinish(List<ShrinkModel> data) {
                    models.clear();
                    models.addAll(data);
                    if (mShrinkAdapter != null) {
                        mShrinkAdapter.setShrinkData(models);
                    }
                    // The empty view is checked only on success; on error models is untouched, so
                    // the previous rows stay and only a toast is shown.
                    overScroll.refreshComplete();
                    showEmptyViewIfNeed();
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    ToastUtils.showLongToast(error);
                    overScroll.refreshComplete();
                }
            });
        }
    }


    /**
     * The selected city id is passed on as the district id for both requests. Errors from either
     * request are forwarded to listener.onError; a null listener drops the result.
     */
    private void asyncFetchDataInDistrict(final Long district_id, final DMListener<List<ShrinkModel>> listener) {
        ProductDataManager.getInstance().asyncFetchDayProductList(district_id, new DMListener<List<ProductBean>>() {
            @Override
            public void onFinish(List<ProductBean> data) {
                // An empty day-product list triggers the second request: zero day products for a
                // city means the rows come from shrinkModelFormOtherModel instead of
                // shrinkModelFormModel.
                if (data.size() == 0) {
                    ProductDataManager.getInstance().asyncFetchOtherInDistrict(district_id, new DMListener<List<ProductOtherBean>>() {
                        @Override
                        public void onFinish(List<ProductOtherBean> data) {
                            List<ShrinkModel> shrinkModels = ProductUtils.shrinkModelFormOtherModel(data);
                            if (listener != null) {
                                listener.onFinish(shrinkModels);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            if (listener != null) {
                                listener.onError(error);
                            }
                        }
                    });
                } else {
                    List<ShrinkModel> shrinkModels = ProductUtils.shrinkModelFormModel(data);
                    if (listener != null) {
                        listener.onFinish(shrinkModels);
                    }
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter fetchAdapter() {
        final ShrinkAdapter shrinkAdapter = new ShrinkAdapter(context, models);
        ItemDayProductDelegate delegate = new ItemDayProductDelegate();
        delegate.mAdapter = shrinkAdapter;
        shrinkAdapter.addItemViewDelegate(new ItemArrowDelegate(shrinkAdapter));
        shrinkAdapter.addItemViewDelegate(delegate);
        shrinkAdapter.addItemViewDelegate(new ItemDaySubDelegate());
        shrinkAdapter.addItemViewDelegate(new ItemDayOtherDelegate());
        // Stored so initData can push new data into the adapter through setShrinkData.
        mShrinkAdapter = shrinkAdapter;
        return shrinkAdapter;
    }


    @Override
    protected String emptyTitle() {
        return "暂无数据";
    }


    @Override
    protected void onDoRefresh() {
        Log.e("ProductListFragment", "doRefresh");
        // Pull-to-refresh reloads the whole list for the currently selected city.
        initData();
    }


    @Override
    public void onSelectCityDidChange(Long city_id) {
        // city_id is not used because initData reads the selected city from UserDataManager again;
        // the null check skips calls that arrive while overScroll is not set.
        if (overScroll != null) {
            overScroll.autoRefresh();
        }
    }

    @Override
    public void vehicleDataDidChange() {
        // Only an empty list is refreshed, so vehicle data changes do not reload a list that
        // already has rows.
        if (models.size() == 0 && overScroll != null) {
            overScroll.autoRefresh();
        }
    }
}
