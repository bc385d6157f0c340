/*
 * Binds a product row in an expandable list. It unwraps the ProductBean from a ShrinkModel and
 * looks up the bean's vehicle category through VehicleDataManager to get the title, cover image,
 * seat count and luggage count. It shows the minimum price only when that price is non-zero.
 * Tapping the row asks the shared ShrinkAdapter to toggle it, and the select label says select
 * while the row is collapsed and collapse while it is expanded. mAdapter must be set before any
 * row is tapped.
 */
package com.uu.leasingCarClient.product.controller.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.foundation.common.utils.ImageUtils;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.adpater.ShrinkAdapter;
import com.uu.leasingCarClient.common.listView.model.ShrinkModel;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.uu.leasingCarClient.common.view.ItemMoneyView;
import com.uu.leasingCarClient.product.model.bean.ProductBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemDayProductDelegate implements ItemViewDelegate {
    /**
     * Assigned from outside the class and dereferenced only in the click handler.
     */
    public ShrinkAdapter mAdapter;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_day_product;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ShrinkModel;
    }

    @Override
    public void convert(ViewHolder holder, final Object item, final int position) {
        ShrinkModel bean = (ShrinkModel)item;
        final ProductBean productBean = (ProductBean) bean.mObject;

        // Empty defaults keep the row bindable when the category lookup returns null; the labels
        // then show blank text.
        String title = "";
        String cover_image = "";
        String fare_cont = "";
        String luggage_count = "";
        VehicleCategoryBean vehicleCategoryBean = VehicleDataManager.getInstance().findVehicleCategoryBean(productBean.getBus_category_id());
        if(vehicleCategoryBean != null) {
            title = vehicleCategoryBean.getName();
            cover_image = vehicleCategoryBean.getImg();
            fare_cont = vehicleCategoryBean.getTotal_people()+"";
            luggage_count = vehicleCategoryBean.getTotal_baggage()+"";
        }

        // The stored image key is turned into a full URL by FileConstant.qiNiuUrl before loading,
        // and the null argument passes no load callback.
        String url = FileConstant.qiNiuUrl(cover_image);
        ImageView iv_image = holder.getView(R.id.tv_image);
        ImageUtils.displayForCallback(holder.getConvertView().getContext(), iv_image, url,null);

        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(title);

        TextView tv_fare_cont = holder.getView(R.id.tv_fare_cont);
        tv_fare_cont.setText(fare_cont);

        TextView tv_luggage_count = holder.getView(R.id.tv_luggage_count);
        tv_luggage_count.setText(luggage_count);

        ItemMoneyView iv_money = holder.getView(R.id.iv_money);

        TextView tv_select = holder.getView(R.id.tv_select);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up again in the adapter's data at click time instead of
                // using the bound position, so the toggle reaches this item even after rows above
                // it were inserted or removed.
                int myPosition = mAdapter.getDatas().indexOf(item);
                mAdapter.openAndCloseItemIfNeed(myPosition);
            }
        });

        // Both views are reset to visible first, because a recycled holder may still carry the
        // GONE state from an earlier row.
        iv_money.setVisibility(View.VISIBLE);
        tv_select.setVisibility(View.VISIBLE);
        // isShrink true means the row is collapsed, so the label offers to select (expand);
        // otherwise it offers to collapse.
        if(bean.isShrink) {
            tv_select.setText("选择");
        } else {
            tv_select.setText("收起");
        }

        // A minimum price of zero hides the price view; any other value is formatted by
        // LongUtils.toCurrency and shown.
        if(productBean.getMin_price() == 0) {
            iv_money.setVisibility(View.GONE);
        } else {
            iv_money.setValue(LongUtils.toCurrency(productBean.getMin_price()));
            iv_money.setVisibility(View.VISIBLE);
        }
    }
}
