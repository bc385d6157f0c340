/*
 * Binds sItemTitleHeader rows: shows the title and loads an avatar from the item's mValueString
 * through ImageUtils, or falls back to the bundled default head image. Tapping anywhere on the row
 * builds an intent for UserInfoActivity and hands it to LoginManager.starIntentNeedLogin with the
 * row's context.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.foundation.common.utils.ImageUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.uu.leasingCarClient.login.LoginManager;
import com.uu.leasingCarClient.user.controller.UserInfoActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemHeaderDelegate implements ItemViewDelegate<ListItemBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_header;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        return item.mItemType == ListViewConstant.sItemTitleHeader;
    }

    @Override
    public void convert(final ViewHolder holder, final ListItemBean o, int position) {
        TextView title = (TextView) holder.getView(R.id.tv_title);

        title.setText(o.mTitleString);
        ImageView imageView = (ImageView) holder.getView(R.id.head_view);
        // A null or empty value uses the default image; setting it explicitly also replaces an
        // avatar left on a recycled view.
        if (!TextUtils.isEmpty(o.mValueString)){
            // mValueString is passed to ImageUtils as the image source for this row.
            ImageUtils.displayForCallback(imageView.getContext(), imageView, o.mValueString, null);
        } else {
            imageView.setImageDrawable(holder.getConvertView().getResources().getDrawable(R.mipmap.default_head));
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getConvertView().getContext(),
                                           UserInfoActivity.class);


                // The launch is routed through LoginManager rather than started directly from the
                // context.
                LoginManager.starIntentNeedLogin(holder.getConvertView()
                                                       .getContext(), intent);
            }
        });
    }
}
