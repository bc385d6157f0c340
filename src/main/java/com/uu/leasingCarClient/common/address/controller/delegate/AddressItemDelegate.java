/*
 * Binds one PoiItem row of the address list: the title line shows the POI title, the sub-title
 * shows the joined address from AddressUtils, and the check mark appears only on the row whose
 * position equals mSelectPosition while not in search mode.
 */
package com.uu.leasingCarClient.common.address.controller.delegate;

import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.address.utils.AddressUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AddressItemDelegate implements ItemViewDelegate {
    /**
     * Adapter position of the checked row; the owning fragment sets it on each click and then
     * redraws the adapter so the mark moves.
     */
    public int mSelectPosition = 0;
    public boolean mIsForSearch = false;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_address;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof PoiItem;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        PoiItem item = (PoiItem) o;
        TextView title = holder.getView(R.id.tv_title);
        TextView subTitle = holder.getView(R.id.tv_sub_title);
        TextView check =  holder.getView(R.id.tv_check);
        if(position == mSelectPosition && !mIsForSearch){
            check.setVisibility(View.VISIBLE);
        }else{
            check.setVisibility(View.GONE);
        }
        title.setText(item.getTitle());
        String address = AddressUtils.addressFromPoi(item);
        subTitle.setText(address);
    }
}
