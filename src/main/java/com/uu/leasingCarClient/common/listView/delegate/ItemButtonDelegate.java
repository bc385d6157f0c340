/*
 * Renders items whose mItemType is sItemButton with the orange button layout and passes button
 * taps, with the bean and its bound position, to the optional mListener.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.view.View;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemButtonDelegate implements ItemViewDelegate<ListItemBean> {
    public interface ItemClickListener{
        void onItemClick(ListItemBean listItemBean,int position);
    }
    /**
     * Set by the owner; taps do nothing while it is null.
     */
    public ItemClickListener mListener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_orange_button;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        return item.mItemType == ListViewConstant.sItemButton;
    }

    @Override
    public void convert(ViewHolder holder, ListItemBean o,final int position) {
        // The click listener is replaced on every bind, so a recycled view reports the bean it
        // currently shows.
        holder.getView(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(o,position);
                }
            }
        });
    }
}
