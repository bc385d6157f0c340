/*
 * Base list fragment for product line rows: it fills a shared models list with ShrinkModel groups
 * and shows them through a ShrinkAdapter that combines arrow, product and sub-item delegates.
 * onCreate runs initData, which asks fetchDataWithKey for data and copies the result into models.
 * In this class fetchDataWithKey answers synchronously with two groups of fourteen
 * ProductLineChildBean sub-items each. Subclasses override initData and fetchDataWithKey to change
 * where the data comes from. fetchAdapter hands the same models list to the adapter, so in-place
 * updates reach it.
 */
package com.uu.leasingCarClient.product.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.leasingCarClient.common.listView.adpater.ShrinkAdapter;
import com.uu.leasingCarClient.common.listView.model.ShrinkModel;
import com.uu.leasingCarClient.product.controller.delegate.ItemArrowDelegate;
import com.uu.leasingCarClient.product.controller.delegate.ItemLineProductDelegate;
import com.uu.leasingCarClient.product.controller.delegate.ItemLineSubDelegate;
import com.uu.leasingCarClient.product.model.bean.ProductLineChildBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductLineDataListFragment extends ListViewFragment {
    private ShrinkAdapter mShrinkAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced,
     * because ShrinkAdapter is built on this same instance.
     */
    protected List<ShrinkModel> models = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    protected void initData() {
        fetchDataWithKey(new DMListener<List<ShrinkModel>>() {
            @Override
            public void onFinish(List<ShrinkModel> data) {
                models.clear();
                models.addAll(data);
                // If the adapter is not built yet, the data just waits in models, which
                // fetchAdapter passes to the new ShrinkAdapter; otherwise setShrinkData pushes it
                // in.
                if (mShrinkAdapter != null) {
                    mShrinkAdapter.setShrinkData(models);
                }
            }
        });
    }

    protected void fetchDataWithKey(DMListener<List<ShrinkModel>> listener) {
        // This local list shadows the models field, so the field only changes through the listener
        // callback.
        List<ShrinkModel> models = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ShrinkModel model = new ShrinkModel();
            List lists = new ArrayList<>();
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());
            lists.add(new ProductLineChildBean());

            model.mSubLists = lists;
            models.add(model);
        }
        // The listener is called before this method returns; with a null listener the built list
        // is dropped.
        if (listener != null) {
            listener.onFinish(models);
        }
    }

    @Override
    public RecyclerView.Adapter fetchAdapter() {
        final ShrinkAdapter shrinkAdapter = new ShrinkAdapter(context, models);
        ItemLineProductDelegate delegate = new ItemLineProductDelegate();
        delegate.mAdapter = shrinkAdapter;
        shrinkAdapter.addItemViewDelegate(new ItemArrowDelegate(shrinkAdapter));
        shrinkAdapter.addItemViewDelegate(delegate);
        shrinkAdapter.addItemViewDelegate(new ItemLineSubDelegate());
        shrinkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // Kept so later loads in initData can call setShrinkData on it.
        mShrinkAdapter = shrinkAdapter;
        return shrinkAdapter;
    }
}
