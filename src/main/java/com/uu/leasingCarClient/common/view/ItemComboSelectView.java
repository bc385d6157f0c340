/*
 * Horizontal picker of product specs, each shown as its name with a subtitle built from its
 * half-day and full-day limits. setBeans loads the list and resets the selection to the first
 * item. A tap moves mSelectPosition, repaints every row, then reports the position to
 * mDidSelectPosition. getSelectSpecBean reads the current choice from the same list the adapter
 * draws.
 */
package com.uu.leasingCarClient.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.product.model.bean.ProductSpecBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemComboSelectView extends LinearLayout {
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter holds this list by reference, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<ProductSpecBean> mBean = new ArrayList<>();
    private int mSelectPosition = 0;
    /**
     * Optional callback that receives the tapped position. setBeans resets the selection without
     * calling it.
     */
    public DMListener<Integer> mDidSelectPosition;

    public ItemComboSelectView(Context context) {
        super(context);
        initView();
    }

    public ItemComboSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemComboSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemComboSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.combo_select_view, this, true);
        RecyclerView rcView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(OrientationHelper.HORIZONTAL);
        rcView.setLayoutManager(lm);

        mAdapter = new CommonAdapter<ProductSpecBean>(getContext(), R.layout.item_combo_select, mBean) {
            @Override
            protected void convert(ViewHolder holder, final ProductSpecBean o, final int position) {

                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText(o.getName());

                TextView tv_subTtile = (TextView) holder.getView(R.id.tv_sub_title);
                tv_subTtile.setText(fetchHint(o));

                // Both branches set the background and the text colour, because a recycled row may
                // still carry the other state.
                if (position == mSelectPosition) {
                    tv_title.setBackground(getResources().getDrawable(R.drawable.circular_angle));
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_title.setBackground(getResources().getDrawable(R.drawable.circular_angle_gray_light));
                    tv_title.setTextColor(getResources().getColor(R.color.text_gray));
                }

                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectPosition = position;
                        mAdapter.notifyDataSetChanged();

                        if (mDidSelectPosition != null) {
                            mDidSelectPosition.onFinish(position);
                        }
                    }
                });
            }
        };
        rcView.setAdapter(mAdapter);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public ProductSpecBean getSelectSpecBean() {
        // Returns null instead of failing on an index error when the list is empty.
        return mBean.size() > getSelectPosition()? mBean.get(getSelectPosition()) : null;
    }

    public void setBeans(List<ProductSpecBean> data) {
        mBean.clear();
        mBean.addAll(data);
        // Resetting to 0 keeps the index inside the new list. On an empty list,
        // getSelectSpecBean's size check covers it.
        mSelectPosition = 0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the subtitle. The full-day limits always appear, and the half-day limits follow on a
     * second line only when is_half_day is 1; a limit of 0 prints as 不限. Example: full-day 200 km
     * and 0 hours, with half-day 0 km and 4 hours, gives "全天200km/不限," then a line break, then
     * "半天不限/4h".
     */
    private String fetchHint(ProductSpecBean o) {
        String subName = "";
        if (o.getIs_half_day() == 1) {
            String kmCount = o.getHalf_day_km() == 0 ? "不限" : (o.getHalf_day_km() + "km");
            String hourCount = o.getHalf_day_hour() == 0 ? "不限" : (o.getHalf_day_hour() + "h");
            subName = "半天" + kmCount + "/" + hourCount;
        }

        String allKmCount = o.getAll_day_km() == 0 ? "不限" : (o.getAll_day_km() + "km");
        String allHourCount = o.getAll_day_hour() == 0 ? "不限" : (o.getAll_day_hour() + "h");
        String allName = "全天" + allKmCount + "/" + allHourCount;

        // An empty subName means there is no half-day part, so the full-day text stands alone.
        // Otherwise the full-day text goes first.
        if (TextUtils.isEmpty(subName)) {
            subName = allName;
        } else {
            subName = allName + ",\n" + subName;
        }

        return subName;
    }
}
