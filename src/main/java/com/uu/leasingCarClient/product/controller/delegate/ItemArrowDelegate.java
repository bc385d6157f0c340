/*
 * Row delegate for the collapse bar: it claims ShrinkAdapter.ShrinkBottomModel items, inflates the
 * pack-up layout, and on a tap asks the owning ShrinkAdapter to close the expanded item at the
 * row's position.
 */
package com.uu.leasingCarClient.product.controller.delegate;

import android.view.View;

import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.adpater.ShrinkAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemArrowDelegate implements ItemViewDelegate {

    private ShrinkAdapter mAdapter;

    /**
     * Pass the adapter that holds this delegate, because taps are routed back to it.
     */
    public ItemArrowDelegate(ShrinkAdapter adapter) {
       mAdapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_bottom_pack_up;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ShrinkAdapter.ShrinkBottomModel;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, not one looked up at tap
                // time.
                mAdapter.closeItemIfNeed(position);
            }
        });
    }
}
