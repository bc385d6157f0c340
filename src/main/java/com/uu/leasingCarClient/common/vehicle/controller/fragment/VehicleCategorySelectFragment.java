/*
 * Shows the locally stored vehicle categories as a list and closes the host activity when one is
 * tapped. The data is read once from VehicleDataManager in onCreate, with no network fetch.
 * onCreateView takes the recycler view out of the base layout's over-scroll container, returns it
 * alone, and hands it to the scroll helper supplied by the activity.
 */
package com.uu.leasingCarClient.common.vehicle.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.foundation.common.base.adapter.BasicBarScrollHelper;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.utils.ImageUtils;
import com.uu.foundation.common.view.overscroll.OverScrollLayout;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VehicleCategorySelectFragment extends ListViewFragment {

    private List<VehicleCategoryBean> mListData = new ArrayList<>();
    /**
     * Set by the host before the view is shown; when it is null, a tap only closes the screen.
     */
    public DMListener<VehicleCategoryBean> mDidSelectListener;
    /**
     * Must be set before onCreateView, which calls setTagView on it.
     */
    public BasicBarScrollHelper scrollHelper;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // 列表从滚动布局中移出，由外层滚动辅助类承载
        RecyclerView lv = null;
        // When the base class creates no view, null is returned and no helper setup happens.
        if (view != null) {
            OverScrollLayout overLayout = (OverScrollLayout) view.findViewById(R.id.overScroll);
            lv  = (RecyclerView) view.findViewById(R.id.recyclerView);
            lv.setBackgroundColor(getResources().getColor(R.color.white));
            // A view can have only one parent, so the list is detached before it is returned as
            // this fragment's root.
            overLayout.removeView(lv);

            // Stored in the inherited field so that the base class uses this detached list.
            recyclerView = lv;
            scrollHelper.setTagView(lv);
        }
        return lv;
    }

    /**
     * Left empty so that the base class applies none of its over-scroll settings.
     */
    @Override
    protected void setupOverLayoutConfig() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Synchronous query on the calling thread that returns only active categories, highest
        // sort value first.
        List<VehicleCategoryBean> datas = VehicleDataManager.getInstance().fetchAllVehicleCategoryList();
        mListData.addAll(datas);
    }

    @Override
    public RecyclerView.Adapter fetchAdapter() {
        // The adapter wraps mListData itself, so it shows whatever onCreate loaded.
        CommonAdapter<VehicleCategoryBean> adapter = new CommonAdapter<VehicleCategoryBean>(getContext(),R.layout.item_select_image_title,mListData){
            @Override
            protected void convert(ViewHolder holder, final VehicleCategoryBean o, int position) {
                ImageView imageView = holder.getView(R.id.iv_image);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_sub_title = holder.getView(R.id.tv_sub_title);
                tv_title.setText(o.getName());
                tv_sub_title.setText(o.getDesc());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDidSelectListener != null) {
                            // The listener hears the choice before the activity finishes.
                            mDidSelectListener.onFinish(o);
                        }
                        getActivity().finish();
                    }
                });
                // An image is requested only when the category has an image key, which is first
                // turned into a thumbnail address.
                if(!TextUtils.isEmpty(o.getImg())){
                    String imgUrl  = FileConstant.qiNiuThumbAvatarUrl(o.getImg());
                    ImageUtils.displayForCallback(getContext(),imageView,imgUrl,null);
                }
            }
        };

        return adapter;
    }
}
