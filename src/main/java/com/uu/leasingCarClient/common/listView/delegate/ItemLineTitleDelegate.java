/*
 * Binds sItemLineTitle rows with the underlined title layout and sets only the title text from
 * mTitleString, with no value text and no click handling.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.widget.TextView;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemLineTitleDelegate implements ItemViewDelegate<ListItemBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_title;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        return item.mItemType == ListViewConstant.sItemLineTitle;
    }

    @Override
    public void convert(ViewHolder holder, ListItemBean o, int position) {
        TextView textView = (TextView)holder.getView(R.id.tv_title);
        textView.setText(o.mTitleString);
    }
}
