/*
 * Shows a paged list of map POIs fetched through AddressManager, either around a coordinate or by
 * keyword within mCityCode. searchRefreshPoi and setSearchKey both restart at page 1 and call
 * searchPoi, which stores the coordinate for later pages. onMoreLoading bumps the page and repeats
 * the request with that stored coordinate and the current key. Page 1 results replace mDataList
 * and later pages append. The AddressItemDelegate created in fetchAdapter tracks the checked row,
 * which fetchSelectPoi reads back.
 */
package com.uu.leasingCarClient.common.address.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.common.view.overscroll.OverScrollUtils;
import com.uu.leasingCarClient.common.address.AddressManager;
import com.uu.leasingCarClient.common.address.controller.delegate.AddressItemDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends ListViewFragment {
    private List<PoiItem> mDataList = new ArrayList<>();
    private int mCurrentPage = 1;
    public LatLng mCurrentLatLng;
    public String mCityCode = "";
    public String mKey = "";
    public DMListener<PoiItem> mSelectListener;
    public boolean mIsForSearch = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private AddressItemDelegate mDelegate;
    /**
     * Keyword search passes a null coordinate, so mCurrentLatLng becomes null and later pages are
     * also fetched by keyword only.
     */
    public void setSearchKey(String key,
                             final DMListener<List<PoiItem>> listener) {
        mKey = key;
        mCurrentPage = 1;
        searchPoi(null,null ,listener);
    }

    /**
     * Returns the row at the delegate's selected index, or null when the list is shorter than that
     * index; mDelegate is only assigned inside fetchAdapter.
     */
    public PoiItem fetchSelectPoi() {
        return  mDataList != null && mDataList.size() > mDelegate.mSelectPosition
                ? mDataList.get(mDelegate.mSelectPosition) : null;
    }

    @Override
    protected void setupOverLayoutConfig() {
        OverScrollUtils.defaultLoadMoreConfig(overScroll);
    }
    @Override
    public RecyclerView.Adapter fetchAdapter() {
        final MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), mDataList);
        final AddressItemDelegate delegate = new AddressItemDelegate();
        delegate.mIsForSearch = this.mIsForSearch;
        mDelegate = delegate;
        adapter.addItemViewDelegate(delegate);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Records the tapped row, reports its POI to mSelectListener and redraws every row
                // so only the tapped one shows the check mark.
                delegate.mSelectPosition = position;
                if (mSelectListener != null) {
                    mSelectListener.onFinish(mDataList.get(position));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return adapter;
    }

    public void searchRefreshPoi(final LatLng latLng , final PoiItem firstPoiItem,
                                 final DMListener<List<PoiItem>> listener) {
        mCurrentPage = 1;
        // Clears any keyword, so this refresh and its later pages are requested with an empty key
        // and the given coordinate.
        mKey = "";
        searchPoi(latLng,firstPoiItem,listener);
    }

    private void searchPoi(final LatLng latLng , final PoiItem firstPoiItem,
                                    final DMListener<List<PoiItem>> listener) {
        mCurrentLatLng = latLng;
        LatLonPoint point = null;
        if (latLng != null) {
            point = new LatLonPoint(latLng.latitude, latLng.longitude);
        }
        AddressManager.getInstance().asyncFetchPoiFor(getContext(), mKey, mCityCode, mCurrentPage, point, new DMListener<List<PoiItem>>() {
            @Override
            public void onFinish(List<PoiItem> data) {
                // On page 1 the list is rebuilt. When firstPoiItem is given it is pinned at the
                // top, and the first result with the same POI id is dropped from data. For
                // example, a pinned P1 with results [P1, P2] gives the list [P1, P2] rather than
                // [P1, P1, P2].
                if(mCurrentPage == 1){
                    mDataList.clear();
                    if(firstPoiItem!=null){
                        mDataList.add(firstPoiItem);
                        for(PoiItem item:data){
                            if(item.getPoiId().equals(firstPoiItem.getPoiId())){
                                data.remove(item);
                                // Leaving the loop right after the removal keeps the for-each from
                                // continuing over the list it just modified.
                                break;
                            }
                        }
                    }
                }
                mDataList.addAll(data);
                mAdapter.notifyDataSetChanged();
                overScroll.loadMoreComplete();
                if (listener != null) {
                    // The listener gets only this page's results, already without the pinned
                    // duplicate.
                    listener.onFinish(data);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
                overScroll.loadMoreComplete();
                // Undoes the increment from onMoreLoading so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (mCurrentPage > 1) mCurrentPage--;
            }
        });
    }

    @Override
    protected void onMoreLoading() {
        mCurrentPage++;
        searchPoi(mCurrentLatLng, null,null);
    }
}
