/*
 * Binds ProductLineChildBean rows with the same day-product layout as ItemDayProductDelegate, but
 * it sets only a fixed title and shows none of the bean's fields. Tapping the select label starts
 * ProductLineDetailActivity from the row's context.
 */
package com.uu.leasingCarClient.product.controller.delegate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.view.ItemMoneyView;
import com.uu.leasingCarClient.product.controller.ProductLineDetailActivity;
import com.uu.leasingCarClient.product.model.bean.ProductLineChildBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemLineSubDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_day_product;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only ProductLineChildBean items are routed to this delegate.
        return item instanceof ProductLineChildBean;
    }

    @Override
    public void convert(final  ViewHolder holder, Object item, int position) {
        final ProductLineChildBean bean = (ProductLineChildBean)item;

        ImageView tv_image = holder.getView(R.id.tv_image);

        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText("经济型");

        TextView tv_fare_cont = holder.getView(R.id.tv_fare_cont);

        TextView tv_luggage_count = holder.getView(R.id.tv_luggage_count);

        ItemMoneyView iv_money = holder.getView(R.id.iv_money);

        TextView tv_select = holder.getView(R.id.tv_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent is built from the row view's context and carries no extras,
                // so the detail screen gets nothing about which item was chosen.
                Intent intent = new Intent(holder.getConvertView().getContext(), ProductLineDetailActivity.class);
                holder.getConvertView().getContext().startActivity(intent);
            }
        });
    }
}
