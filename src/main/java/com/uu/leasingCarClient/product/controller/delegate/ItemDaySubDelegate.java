/*
 * Binds a child row under an expanded product. It shows the vendor's company, star score and
 * acceptance rate as a whole percent, and the full-day minimum price. The half-day price and its
 * label appear only when that price is positive. A tap opens ProductDayDetailActivity for the
 * vendor, the user's selected city and the car type, provided UserDataManager has a local user
 * with a selected city.
 */
package com.uu.leasingCarClient.product.controller.delegate;

import android.view.View;
import android.widget.TextView;

import com.uu.foundation.common.utils.LongUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.view.ItemMoneyView;
import com.uu.leasingCarClient.common.view.ItemStarView;
import com.uu.leasingCarClient.product.controller.ProductDayDetailActivity;
import com.uu.leasingCarClient.product.model.bean.ProductChildBean;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemDaySubDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_day_product_sub;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ProductChildBean;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        final ProductChildBean bean = (ProductChildBean)item;
        TextView title = holder.getView(R.id.tv_title);
        title.setText(bean.getCompany());

        ItemStarView iv_star = holder.getView(R.id.iv_star);
        iv_star.setEvaluate(bean.getScore());

        TextView tv_rate = holder.getView(R.id.tv_rate);
        // The rate is a fraction scaled to a percent and truncated; for example, 0.876 gives 87,
        // shown as 接单率87%.
        tv_rate.setText("接单率"+(int)(bean.getAccept_rate()*100)+"%");

        ItemMoneyView imv_day_all = holder.getView(R.id.imv_day_all);
        imv_day_all.setValue(LongUtils.toCurrency(bean.getMin_price()));

        TextView textView9 = holder.getView(R.id.textView9);
        ItemMoneyView imv_day_half = holder.getView(R.id.imv_day_half);
        // A zero or negative half-day price hides both the price and its label; both branches set
        // visibility, so a recycled holder never keeps a stale state.
        if(bean.getHalf_day_min_price() >0) {

            imv_day_half.setValue(LongUtils.toCurrency(bean.getHalf_day_min_price()));
            textView9.setVisibility(View.VISIBLE);
            imv_day_half.setVisibility(View.VISIBLE);
        } else {
            textView9.setVisibility(View.GONE);
            imv_day_half.setVisibility(View.GONE);
        }

        TextView tv_order = holder.getView(R.id.tv_order);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLocal userLocal = UserDataManager.getInstance().getUserLocal();
                // With no local user or no selected city the tap does nothing, because the detail
                // screen is started with that city.
                if(userLocal == null || userLocal.mUserSelectCity == null) return;

                // The user and city are read at tap time, so a city chosen after the row was bound
                // is the one passed on.
                ProductDayDetailActivity.startIntent(holder.getConvertView().getContext(), bean.getVendor_id(), userLocal.mUserSelectCity, bean.getCarType());
            }
        });
    }
}
