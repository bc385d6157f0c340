/*
 * Renders sItemButtonWhite items with the same button layout as the orange delegate, but shows the
 * item's title and recolors the button to orange text on white; taps go to mListener. The click
 * listener is re-created on each bind for the bean being shown.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.view.View;
import android.widget.Button;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemButtonWhiteDelegate implements ItemViewDelegate<ListItemBean> {
    public interface ItemClickListener{
        void onItemClick(ListItemBean listItemBean,int position);
    }
    /**
     * Typed as ItemButtonDelegate.ItemClickListener, so one listener implementation can be given
     * to both button delegates.
     */
    public ItemButtonDelegate.ItemClickListener mListener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_orange_button;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        return item.mItemType == ListViewConstant.sItemButtonWhite;
    }

    @Override
    public void convert(ViewHolder holder, ListItemBean o, final int position) {
        holder.getView(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(o,position);
                }
            }
        });
        // Colors are set on every bind because the layout is shared with the orange style, whose
        // look it would otherwise keep.
        Button button = (Button) holder.getView(R.id.button);
        button.setText(o.mTitleString);
        button.setTextColor(button.getContext().getResources().getColor(R.color.orange));
        button.setBackgroundColor(button.getContext().getResources().getColor(R.color.white));
    }
}
