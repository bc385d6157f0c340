/*
 * Binds ProductOtherBean rows: it shows the bean's name and makes the phone label start a two-step
 * call flow. A tap first shows a DialogUtil confirmation naming the number, and only that dialog's
 * confirm listener opens the dialer.
 */
package com.uu.leasingCarClient.product.controller.delegate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.uu.foundation.common.utils.DialogUtil;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.product.model.bean.ProductOtherBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemDayOtherDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_other;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ProductOtherBean;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        // The cast relies on isForViewType accepting only ProductOtherBean items.
        final ProductOtherBean otherBean = (ProductOtherBean)item;
        TextView tv_companyName = holder.getView(R.id.tv_title);
        tv_companyName.setText(otherBean.getName());

        TextView tv_tel = holder.getView(R.id.tv_tel);
        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read at tap time, so it reflects the bean's value when
                // clicked rather than when bound.
                final String tel = otherBean.getPhone();
                DialogUtil.showAlter(holder.getConvertView().getContext(), "拨打:"+tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // ACTION_DIAL opens the dialer with the number filled in instead of
                        // placing the call, so the user still starts the call there.
                        intent.setAction(Intent.ACTION_DIAL);
                        // For example, the phone "123" becomes the URI tel:123.
                        intent.setData(Uri.parse("tel:"+tel));
                        holder.getConvertView().getContext().startActivity(intent);
                    }
                });
            }
        });
    }
}
