/*
 * Binds sItemIconTitle rows by copying mTitleString into the first text view and mValueString into
 * the second, with no click handling.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.widget.TextView;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemIconTitleDelegate implements ItemViewDelegate<ListItemBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_image_title;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        return item.mItemType == ListViewConstant.sItemIconTitle;
    }

    @Override
    public void convert(ViewHolder holder, ListItemBean o, int position) {
        // Despite its variable name, this view gets the title string; the value string goes to the
        // view held in tv_title.
        TextView tv_icon = (TextView)holder.getView(R.id.textView);
        tv_icon.setText(o.mTitleString);
        TextView tv_title = (TextView)holder.getView(R.id.textView2);
        tv_title.setText(o.mValueString);
    }
}
