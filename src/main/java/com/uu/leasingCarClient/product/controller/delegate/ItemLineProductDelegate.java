/*
 * Binds a route-product row inside a ShrinkAdapter list. It claims ShrinkModel items, sets a fixed
 * title, and shows the price and the order button only while the model is shrunk. Tapping the
 * order button asks the adapter to toggle the row at its bound position, so mAdapter must be
 * assigned before any tap.
 */
package com.uu.leasingCarClient.product.controller.delegate;

import android.view.View;
import android.widget.TextView;

import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.adpater.ShrinkAdapter;
import com.uu.leasingCarClient.common.listView.model.ShrinkModel;
import com.uu.leasingCarClient.common.view.ItemMoneyView;
import com.uu.leasingCarClient.common.view.ItemStarView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemLineProductDelegate implements ItemViewDelegate {
    public ShrinkAdapter mAdapter;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_product;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ShrinkModel;
    }

    @Override
    public void convert(ViewHolder holder, Object item, final int position) {
        ShrinkModel shrinkModel = (ShrinkModel)item;
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText("厦门-漳州一日游");

        TextView tv_sub_title = holder.getView(R.id.tv_sub_title);

        TextView tv_server = holder.getView(R.id.tv_server);

        ItemStarView iv_star = holder.getView(R.id.iv_star);

        TextView tv_rate = holder.getView(R.id.tv_rate);

        ItemMoneyView iv_money = holder.getView(R.id.iv_money);

        TextView tv_order = holder.getView(R.id.tv_order);

        // Here isShrink true shows the money and order views and false hides them; both branches
        // set visibility, so recycled rows do not keep an earlier state.
        if(shrinkModel.isShrink){
            iv_money.setVisibility(View.VISIBLE);
            tv_order.setVisibility(View.VISIBLE);
        } else {
            iv_money.setVisibility(View.GONE);
            tv_order.setVisibility(View.GONE);
        }
        // The rounded background is applied on every bind, whatever the shrink state.
        tv_order.setBackground(holder.getConvertView().getResources().getDrawable(R.drawable.circular_angle));
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, unlike ItemDayProductDelegate, which
                // looks the item up again at click time.
                mAdapter.openAndCloseItemIfNeed(position);
            }
        });
    }
}
