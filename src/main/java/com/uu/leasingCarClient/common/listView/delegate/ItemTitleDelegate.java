/*
 * Binds sItemTextCheck rows into item_title, with the title on the left and a right-hand status
 * shown only for a non-empty value.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTitleDelegate implements ItemViewDelegate<ListItemBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_title;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        // Matches sItemTextCheck, so it shares item_title with ItemTextDelegate but answers a
        // different item type.
        return item.mItemType == ListViewConstant.sItemTextCheck;
    }

    @Override
    public void convert(ViewHolder holder, ListItemBean bean, int position) {
        TextView tv_title = (TextView) holder.getView(R.id.textView18);
        TextView tv_status = (TextView) holder.getView(R.id.textView19);
        tv_title.setText(bean.mTitleString);
        if (!TextUtils.isEmpty(bean.mValueString)){
            tv_status.setText(bean.mValueString);
            tv_status.setVisibility(View.VISIBLE);
        } else {
            // Unlike ItemTextDelegate, it neither hides the layout's image view nor changes the
            // status text color.
            tv_status.setVisibility(View.GONE);
        }
    }
}
