/*
 * Search variant of the product line list that shows nothing until a non-empty key is set and
 * hides the header and footer. setSearchKey stores the key, reloads through initData, then
 * notifies the RecyclerView adapter so the changed models list is redrawn.
 */
package com.uu.leasingCarClient.product.controller.fragment;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.common.listView.model.ShrinkModel;

import java.util.ArrayList;
import java.util.List;

public class ProductLineSearchFragment extends ProductLineDataListFragment {

    private String mSearchKey = "";

    @Override
    protected void initData() {
        // An empty key only clears models; since the inherited onCreate runs initData while the
        // key is still empty, the list starts out empty.
        if (TextUtils.isEmpty(mSearchKey)) {
            models.clear();
        } else {
            super.initData();
        }
    }

    @Override
    protected void fetchDataWithKey(DMListener<List<ShrinkModel>> listener) {
        if (TextUtils.isEmpty(mSearchKey)) {
            if (listener != null) {
                listener.onFinish(new ArrayList<ShrinkModel>());
            }
        } else {
            super.fetchDataWithKey(listener);
        }
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
        initData();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void setupHeadView(LinearLayout view) {

    }

    @Override
    protected void setupListFooter(LinearLayout view) {

    }
}
