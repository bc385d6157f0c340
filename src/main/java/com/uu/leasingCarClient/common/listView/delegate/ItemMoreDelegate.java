/*
 * Binds the load-more row. It accepts any object but claims only ListItemBean items of type
 * sItemMore, and it shows the item's title, or a fixed built-in label when the title is empty.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.text.TextUtils;
import android.widget.TextView;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemMoreDelegate implements ItemViewDelegate<Object>{
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_more;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Typed on Object so it can sit in adapters that hold rows other than ListItemBean; the
        // instanceof check keeps those rows from being cast.
        if (item instanceof ListItemBean && ((ListItemBean) item).mItemType == ListViewConstant.sItemMore){
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        if (o instanceof ListItemBean){
            ListItemBean listItemBean = (ListItemBean)o;
            TextView textView = (TextView)holder.getView(R.id.textView3);
            // A null or empty title falls back to the fixed label, which also overwrites text left
            // on a recycled view.
            if (!TextUtils.isEmpty(listItemBean.mTitleString)){
                textView.setText(listItemBean.mTitleString);
            } else {
                textView.setText("查看更多");
            }

        }
    }
}
