/*
 * Horizontal picker of car types, each row shown as an image plus a name and price label, with one
 * row highlighted. Callers fill it with setCatTypeBeans, may preselect with setupSelectId, and
 * read the choice back through getSelectPosition or getSelectBean. A tap moves the same
 * mSelectPosition and then notifies mSelectPositionListener. The adapter draws straight from
 * mBean, so the list and the selected index are the shared state, and each change to either is
 * followed by notifyDataSetChanged to repaint the highlight.
 */
package com.uu.leasingCarClient.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.ImageUtils;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.leasingCarClient.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemCarTypeSelectView extends LinearLayout {
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter holds this list by reference. It is cleared and refilled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<CarTypeBean> mBean = new ArrayList<>();
    /**
     * Index into mBean of the highlighted item. It starts at 0, so the first item counts as
     * selected before any tap or setupSelectId.
     */
    private int mSelectPosition = 0;
    /**
     * Optional callback, given the tapped position after the highlight is updated. setupSelectId
     * does not call it.
     */
    public DMListener<Integer> mSelectPositionListener;
    /**
     * Kept so setupSelectId can scroll the chosen item into view.
     */
    private RecyclerView mRecyclerView;

    public ItemCarTypeSelectView(Context context) {
        super(context);
        initView();
    }

    public ItemCarTypeSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemCarTypeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemCarTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.car_type_select_view, this, true);
        RecyclerView rcView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(OrientationHelper.HORIZONTAL);
        rcView.setLayoutManager(lm);

        mAdapter = new CommonAdapter<CarTypeBean>(getContext(), R.layout.item_car_type_select, mBean) {
            @Override
            protected void convert(ViewHolder holder, final CarTypeBean o, final int position) {
                View backView = holder.getView(R.id.ll_back_view);
                ImageView iv_displayImage = (ImageView)holder.getView(R.id.iv_image);
                ImageUtils.displayForCallback(getContext(), iv_displayImage, o.getCarTypeUrl(), null);
                // The label is the name, a space, the yen sign and the price as formatted by
                // LongUtils.toCurrency.
                String title = o.getCarTypeName() + " ¥" + LongUtils.toCurrency(o.getCarTypePrice());
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText(title);

                // The orange background marks the selected row. Every other row is reset to white
                // because row views are recycled and may still carry an old highlight.
                if (position == mSelectPosition) {
                    backView.setBackgroundColor(getContext().getResources().getColor(R.color.orange));
                } else {
                    backView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                }

                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound. notifyDataSetChanged rebinds
                        // every row, so the captured positions stay current after each change.
                        mSelectPosition = position;
                        mAdapter.notifyDataSetChanged();
                        if (mSelectPositionListener != null) {
                            mSelectPositionListener.onFinish(position);
                        }
                    }
                });
            }
        };
        rcView.setAdapter(mAdapter);
        mRecyclerView = rcView;
    }

    /**
     * Replaces the contents but keeps mSelectPosition, so the old index carries over to the new
     * list. If the new list is shorter than that index, getSelectBean returns null until a new
     * selection is made.
     */
    public void setCatTypeBeans(List<CarTypeBean> data) {
        mBean.clear();
        mBean.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the first item whose id equals carTypeId, repaints, and scrolls to it. If nothing
     * matches, the selection and scroll position stay as they were.
     */
    public void setupSelectId(Long carTypeId) {
        int i = 0;
        for (CarTypeBean bean : mBean) {
            if (bean.getId() == carTypeId) {
                mSelectPosition = i;
                mAdapter.notifyDataSetChanged();
                mRecyclerView.getLayoutManager().scrollToPosition(mSelectPosition);
                break;
            }
            i++;
        }
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public CarTypeBean getSelectBean() {
        // Checks the index against the list size. With an empty list, or a stale index past the
        // end, it returns null rather than throwing.
        return mBean.size() > mSelectPosition ? mBean.get(mSelectPosition) : null;
    }

    public class CarTypeBean {
        private String carTypeName;
        private long carTypePrice;
        private String carTypeUrl;
        private long id;

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public long getCarTypePrice() {
            return carTypePrice;
        }

        public void setCarTypePrice(long carTypePrice) {
            this.carTypePrice = carTypePrice;
        }

        public String getCarTypeUrl() {
            return carTypeUrl;
        }

        public void setCarTypeUrl(String carTypeUrl) {
            this.carTypeUrl = carTypeUrl;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
