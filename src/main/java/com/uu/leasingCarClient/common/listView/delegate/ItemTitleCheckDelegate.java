/*
 * Binds sItemTitleCheck rows as a labelled checkbox whose state lives in the bean's mValueString:
 * any non-empty value means on. Tapping anywhere on the row flips both the bean and the box's
 * selected state.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTitleCheckDelegate implements ItemViewDelegate<ListItemBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_title_check;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        return item.mItemType == ListViewConstant.sItemTitleCheck;
    }

    @Override
    public void convert(ViewHolder holder, final ListItemBean bean, int position) {
        final CheckBox box = (CheckBox) holder.getView(R.id.checkBox);
        box.setText(bean.mTitleString);

        // Uses the selected state rather than the checked state; a null or empty value shows as
        // not selected.
        if (TextUtils.isEmpty(bean.mValueString)){
            box.setSelected(false);
        } else {
            box.setSelected(true);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides the new state from the bean, not the box: turning on stores "1" and
                // turning off stores null.
                if (TextUtils.isEmpty(bean.mValueString)){
                    box.setSelected(true);
                    bean.mValueString = "1";
                } else {
                    box.setSelected(false);
                    bean.mValueString = null;
                }
            }
        });
    }
}
